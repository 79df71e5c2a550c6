package com.easy.wed2b.activity.bean;

/**
 * Payment state: payStatus 1 means paid.
 */
public class PaymentStatusBean {

	private int payStatus;

	public int getPayStatus() {
		return payStatus;
	}
}
