/*
 * point is kept as text, not a number; no arithmetic is done here.
 */
package com.easy.wed2b.activity.bean;

/**
 * One integrity point change.
 */
public class IntegrityPointBean {

	private String cause;
	private String point;
	private String dateTime;

	public String getCause() {
		return cause;
	}

	public String getPoint() {
		return point;
	}

	public String getDateTime() {
		return dateTime;
	}
}
