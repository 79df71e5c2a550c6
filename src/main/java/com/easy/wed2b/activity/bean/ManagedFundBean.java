/*
 * Wraps one ManagedFundInfoBean as its data field on top of AbstractBaseBean; toString prints it
 * through that bean's own toString.
 */
package com.easy.wed2b.activity.bean;

public class ManagedFundBean extends AbstractBaseBean{

	private static final long serialVersionUID = 998778195918657048L;
	
	private ManagedFundInfoBean data;

	public ManagedFundInfoBean getData() {
		return data;
	}

	public void setData(ManagedFundInfoBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ManagedFundBean [data=" + data + "]";
	}
	
}
