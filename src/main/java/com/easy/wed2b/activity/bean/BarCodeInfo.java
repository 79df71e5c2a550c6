/*
 * Holds the two values of one payment entry, a link string and the numeric id of its payment
 * detail, with a toString that prints both.
 */
package com.easy.wed2b.activity.bean;

public class BarCodeInfo {
	/**
	 * @Fields payurl : 支付跳转链接
	 */
	private String payurl;
	
	/**
	 * @Fields paymentdetailId : 支付id
	 */
	private int paymentdetailId;
	public String getPayurl() {
		return payurl;
	}
	public void setPayurl(String payurl) {
		this.payurl = payurl;
	}
	public int getPaymentdetailId() {
		return paymentdetailId;
	}
	public void setPaymentdetailId(int paymentdetailId) {
		this.paymentdetailId = paymentdetailId;
	}
	@Override
	public String toString() {
		return "BarCodeInfo [payurl=" + payurl + ", paymentdetailId="
				+ paymentdetailId + "]";
	}
}
