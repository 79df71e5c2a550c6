/*
 * Wraps the venue survey response, placing the full survey details in data as a
 * SiteExplorationBeanInfo; toString prints that nested object.
 */
package com.easy.wed2b.activity.bean;

/**
 * 
 * 新-场地踏勘Bean类
 * 
 */
public class SiteExplorationBackBean extends AbstractBaseBean {

	private static final long serialVersionUID = 1L;
	private SiteExplorationBeanInfo data;

	public SiteExplorationBeanInfo getData() {
		return data;
	}

	public void setData(SiteExplorationBeanInfo data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "SiteExplorationBackBean [data=" + data + "]";
	}

	
}
