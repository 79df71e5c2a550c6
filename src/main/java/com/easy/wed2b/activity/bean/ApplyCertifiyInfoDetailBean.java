package com.easy.wed2b.activity.bean;

/**
 * Certification entry: isshow 1 shows the apply button, url is the page it opens.
 */
public class ApplyCertifiyInfoDetailBean {

	private int isshow;
	private String url;

	public int getIsshow() {
		return isshow;
	}

	public String getUrl() {
		return url;
	}
}
