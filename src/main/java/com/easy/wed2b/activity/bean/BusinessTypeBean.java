/*
 * Wraps a list of BusinessTypeInfoBean entries as data on an AbstractBaseBean; data is null until
 * setData runs, and toString prints only data.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 添加服务商类型实体类
 *
 */
public class BusinessTypeBean extends AbstractBaseBean {
	private static final long serialVersionUID = 7373267823625878101L;

	private List<BusinessTypeInfoBean> data;

	public List<BusinessTypeInfoBean> getData() {
		return data;
	}

	public void setData(List<BusinessTypeInfoBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "BusinessTypeBean [data=" + data + "]";
	}

}
