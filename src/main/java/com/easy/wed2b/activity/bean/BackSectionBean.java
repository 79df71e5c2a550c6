/*
 * Wraps one BackSectionInfoBean as the data payload of an AbstractBaseBean subclass, with a
 * toString over that payload.
 */
package com.easy.wed2b.activity.bean;

public class BackSectionBean extends AbstractBaseBean {

	private static final long serialVersionUID = -5067758406907723142L;
	
	private BackSectionInfoBean data;

	public BackSectionInfoBean getData() {
		return data;
	}

	public void setData(BackSectionInfoBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// BackSectionInfoBean does not override toString, so this prints data in Object's
		// class-name-and-hash form, or null when unset.
		return "BackSectionBean [data=" + data + "]";
	}
	
	
	
	
}
