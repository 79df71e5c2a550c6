/*
 * Getter-only entry: the payment lines arrive as label/value rows in paymentDetail, not as fixed
 * fields.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * One account detail entry.
 */
public class MyAccountDetailBean {

	private String createTime;
	private String orderNumber;
	private String contractNumber;
	private String statusStr;
	private List<DynamicKeyValuesBean> paymentDetail;

	public String getCreateTime() {
		return createTime;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public List<DynamicKeyValuesBean> getPaymentDetail() {
		return paymentDetail;
	}
}
