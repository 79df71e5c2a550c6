/*
 * Wraps the result of a user sign-in in data as a SignedInfoBean; toString delegates to that
 * object's own text form.
 */
package com.easy.wed2b.activity.bean;

/**
 * 用户签到Bean
 * 
 */
public class SignedBean extends AbstractBaseBean {

	private static final long serialVersionUID = -3067279445284269614L;

	private SignedInfoBean data;

	public SignedInfoBean getData() {
		return data;
	}

	public void setData(SignedInfoBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "SignedBean [data=" + data + "]";
	}
	
	
}
