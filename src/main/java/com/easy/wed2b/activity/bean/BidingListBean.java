/*
 * Wraps a list of BidingListInfoBean rows as data on an AbstractBaseBean; data stays null until
 * setData is called.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class BidingListBean extends AbstractBaseBean {

	private static final long serialVersionUID = -6955315012709541514L;
	private List<BidingListInfoBean> data;

	public List<BidingListInfoBean> getData() {
		return data;
	}

	public void setData(List<BidingListInfoBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "BidingListBean [data=" + data + "]";
	}

}
