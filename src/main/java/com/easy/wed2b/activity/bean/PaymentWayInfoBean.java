/*
 * Getter-only holder of five strings; one class covers every way, so an entry may leave some of
 * them unset.
 */
package com.easy.wed2b.activity.bean;

/**
 * One way to pay (offline, Alipay or bank transfer).
 */
public class PaymentWayInfoBean {

	private String title;
	private String address;
	private String accountNumber;
	private String username;
	private String openBank;

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getUsername() {
		return username;
	}

	public String getOpenBank() {
		return openBank;
	}
}
