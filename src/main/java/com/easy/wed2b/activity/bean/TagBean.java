/*
 * Holds a single tag name, readable only through its getter.
 */
package com.easy.wed2b.activity.bean;

/**
 * One tag.
 */
public class TagBean {

	private String tagName;

	public String getTagName() {
		return tagName;
	}
}
