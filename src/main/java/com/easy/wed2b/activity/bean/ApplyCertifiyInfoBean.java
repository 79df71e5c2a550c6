/*
 * Holds one ApplyCertifiyInfoDetailBean under authentication, one level below
 * ApplyCertifiyBean.data.
 */
package com.easy.wed2b.activity.bean;

public class ApplyCertifiyInfoBean {
	
	private ApplyCertifiyInfoDetailBean authentication;
	
	public ApplyCertifiyInfoDetailBean getAuthentication() {
		return authentication;
	}
	public void setAuthentication(ApplyCertifiyInfoDetailBean authentication) {
		this.authentication = authentication;
	}
}
