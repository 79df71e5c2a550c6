/*
 * Wraps the contact list in one data field of WeddingContactsInfoBean entries; the list stays null
 * until setData is called, and toString prints each entry through its own toString.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 联系人列表
 * 
 */
public class WeddingContactsBean extends AbstractBaseBean {
	private static final long serialVersionUID = 6836869700372018267L;

	private List<WeddingContactsInfoBean> data;

	public List<WeddingContactsInfoBean> getData() {
		return data;
	}

	public void setData(List<WeddingContactsInfoBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "WeddingContactsBean [data=" + data + "]";
	}

}
