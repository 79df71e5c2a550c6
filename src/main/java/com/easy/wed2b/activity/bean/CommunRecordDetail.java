/*
 * Wraps one CommunRecordDetailBean as data on an AbstractBaseBean.
 */
package com.easy.wed2b.activity.bean;

public class CommunRecordDetail extends AbstractBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no access modifier, so any class in this package can read or replace it without going
	 * through the setter.
	 */
	CommunRecordDetailBean data;

	public CommunRecordDetailBean getData() {
		return data;
	}

	public void setData(CommunRecordDetailBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "CommunRecordDetail [data=" + data + "]";
	}

}
