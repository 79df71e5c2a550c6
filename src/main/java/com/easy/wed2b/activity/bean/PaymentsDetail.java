/*
 * Describes one payment entry: a status string, a list of DynamicKeyValuesBean rows for its
 * details, a reason text and an int refusal flag. It has the same four fields and accessors as
 * PaymentBean.PaymentDetail, but it is top-level, so it can be created without an enclosing
 * PaymentBean.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 缴费详情
 * 
 */
public class PaymentsDetail {
	
	private String statusStr;
	
	private List<DynamicKeyValuesBean> paymentDetail;
		private String   reason ;
		private int isrefuse ;//是否退回
		
		
		
		public String getStatusStr() {
			return statusStr;
		}
		public void setStatusStr(String statusStr) {
			this.statusStr = statusStr;
		}
		public List<DynamicKeyValuesBean> getPaymentDetail() {
			return paymentDetail;
		}
		public void setPaymentDetail(List<DynamicKeyValuesBean> paymentDetail) {
			this.paymentDetail = paymentDetail;
		}
		public String getReason() {
			return reason;
		}
		public void setReason(String reason) {
			this.reason = reason;
		}
		public int getIsrefuse() {
			return isrefuse;
		}
		public void setIsrefuse(int isrefuse) {
			this.isrefuse = isrefuse;
		}
	
	
}
