package com.easy.wed2b.activity.bean;

import java.io.Serializable;

/**
 * One label/value row sent by the server; type is the row's view type where a list is built locally.
 */
public class DynamicKeyValuesBean implements Serializable {

	private static final long serialVersionUID = 6733131366023003391L;

	private String name;
	private String value;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
