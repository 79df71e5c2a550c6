package com.easy.wed2b.activity.bean;

/**
 * One home banner: image src, link url and title desc.
 */
public class BannerBean {

	private String src;
	private String url;
	private String desc;

	public String getSrc() {
		return src;
	}

	public String getUrl() {
		return url;
	}

	public String getDesc() {
		return desc;
	}
}
