/*
 * Holds the industries offered for selection in data as SelectBusinessInfoBean entries. The setter
 * stores the caller's list itself, and toString prints it through the list's own toString.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 选择行业Bean类
 *
 */
public class SelectBusinessBean extends AbstractBaseBean {

	private static final long serialVersionUID = -3805869534587913480L;

	private List<SelectBusinessInfoBean> data;

	public List<SelectBusinessInfoBean> getData() {
		return data;
	}

	public void setData(List<SelectBusinessInfoBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "SelectBusinessBean [data=" + data + "]";
	}
	
}
