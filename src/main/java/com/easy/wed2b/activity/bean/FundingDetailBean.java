/*
 * Wraps one FundingDetailInfoBean as its data field on top of AbstractBaseBean; data stays null
 * until setData is called.
 */
package com.easy.wed2b.activity.bean;

public class FundingDetailBean extends AbstractBaseBean{

	private static final long serialVersionUID = -6359724959152647326L;
	
	private FundingDetailInfoBean data;

	public FundingDetailInfoBean getData() {
		return data;
	}

	public void setData(FundingDetailInfoBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "FundingDetailBean [data=" + data + "]";
	}
	
}
