/*
 * Wraps one ApplyCertifiyInfoBean as the data payload of an AbstractBaseBean subclass, with plain
 * get and set access.
 */
package com.easy.wed2b.activity.bean;

public class ApplyCertifiyBean extends AbstractBaseBean {
	
	private static final long serialVersionUID = -156406453849308162L;
	private ApplyCertifiyInfoBean data;
	public ApplyCertifiyInfoBean getData() {
		return data;
	}
	public void setData(ApplyCertifiyInfoBean data) {
		this.data = data;
	}
	
	
}
