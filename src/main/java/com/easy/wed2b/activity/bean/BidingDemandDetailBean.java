/*
 * Wraps one BidingDemandDetailInfoBean as the data payload of an AbstractBaseBean subclass;
 * toString prints the payload through its own toString, or null when unset.
 */
package com.easy.wed2b.activity.bean;

public class BidingDemandDetailBean extends AbstractBaseBean {

	private static final long serialVersionUID = -292240583609046828L;
	
	/**
	 * @Fields data : 竞标详情信息
	 */
	private BidingDemandDetailInfoBean data;

	public BidingDemandDetailInfoBean getData() {
		return data;
	}

	public void setData(BidingDemandDetailInfoBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "BidingDemandDetailBean [data=" + data + "]";
	}
	
	
}
