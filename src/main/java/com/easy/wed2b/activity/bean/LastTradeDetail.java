/*
 * Holds a trade's payment details as a list of DynamicKeyValuesBean pairs, along with a status
 * string and a reason string.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class LastTradeDetail {
	
	/**
	 * The setter keeps the caller's list object rather than copying it.
	 */
	private List<DynamicKeyValuesBean> paymentDetail;
	
	private String statusStr;
	
	private String reason;

	public List<DynamicKeyValuesBean> getPaymentDetail() {
		return paymentDetail;
	}

	public void setPaymentDetail(List<DynamicKeyValuesBean> paymentDetail) {
		this.paymentDetail = paymentDetail;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Prints the payment details and status only; reason is not included.
	 */
	@Override
	public String toString() {
		return "LastTradeDetail [paymentDetail=" + paymentDetail + ", statusStr=" + statusStr + "]";
	}
	
}
