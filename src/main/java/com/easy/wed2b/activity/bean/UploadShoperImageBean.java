package com.easy.wed2b.activity.bean;

/**
 * URL of an uploaded shop image.
 */
public class UploadShoperImageBean extends AbstractBaseBean {

	private static final long serialVersionUID = -2391255910322615627L;

	private String url;

	public String getUrl() {
		return url;
	}
}
