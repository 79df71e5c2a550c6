/*
 * Wraps a list of CommunRecordInfoBean records as data on an AbstractBaseBean; data is null until
 * setData runs, and toString prints only that list.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 与客户沟通记录列表实体类
 *
 */
public class CommunRecordBean extends AbstractBaseBean {
	private static final long serialVersionUID = -960352230594282128L;

	private List<CommunRecordInfoBean> data;

	public List<CommunRecordInfoBean> getData() {
		return data;
	}

	public void setData(List<CommunRecordInfoBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "CommunRecordBean [data=" + data + "]";
	}

}
