/*
 * Holds a list of SelectWorksInfoBean work entries in data; the list reference is stored and
 * returned as given.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class SelectWorksBean extends AbstractBaseBean{

	private static final long serialVersionUID = -8567112610585834014L;
	
	private List<SelectWorksInfoBean> data;

	public List<SelectWorksInfoBean> getData() {
		return data;
	}

	public void setData(List<SelectWorksInfoBean> data) {
		this.data = data;
	}

}
