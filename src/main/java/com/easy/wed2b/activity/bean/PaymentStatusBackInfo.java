/*
 * Wraps a single PaymentStatusBean in data on top of AbstractBaseBean; data has package access and
 * stays null until set.
 */
package com.easy.wed2b.activity.bean;

public class PaymentStatusBackInfo extends AbstractBaseBean {

	private static final long serialVersionUID = 1L;
	
	PaymentStatusBean data;

	public PaymentStatusBean getData() {
		return data;
	}

	public void setData(PaymentStatusBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PaymentStatusBackInfo [data=" + data + "]";
	}
}
