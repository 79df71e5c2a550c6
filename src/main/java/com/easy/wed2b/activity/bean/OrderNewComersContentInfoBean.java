package com.easy.wed2b.activity.bean;

/**
 * One label/value line of a newcomer order's demand.
 */
public class OrderNewComersContentInfoBean {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
