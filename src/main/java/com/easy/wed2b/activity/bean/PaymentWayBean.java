/*
 * Groups the settings for three payment channels (offline, Alipay transfer and bank transfer),
 * each held as its own PaymentWayInfoBean. Every field starts null and stays so unless set, so
 * check a channel before reading from it.
 */
package com.easy.wed2b.activity.bean;

/**
 * 缴费方式
 */
public class PaymentWayBean {
	
	
	private PaymentWayInfoBean offline;         //线下付款
	private PaymentWayInfoBean alipayTransfer;  //支付宝转账
	private PaymentWayInfoBean bankTransfer;    //银行转账
	
	public PaymentWayInfoBean getOffline() {
		return offline;
	}
	public void setOffline(PaymentWayInfoBean offline) {
		this.offline = offline;
	}
	public PaymentWayInfoBean getAlipayTransfer() {
		return alipayTransfer;
	}
	public void setAlipayTransfer(PaymentWayInfoBean alipayTransfer) {
		this.alipayTransfer = alipayTransfer;
	}
	public PaymentWayInfoBean getBankTransfer() {
		return bankTransfer;
	}
	public void setBankTransfer(PaymentWayInfoBean bankTransfer) {
		this.bankTransfer = bankTransfer;
	}

	
}
