/*
 * Holds a payment-information response. data wraps a PaymentInfoBean with a status int, a
 * trusteeship flag, the total amount as text and a list of PaymentDetail entries. Each entry pairs
 * a status string, a reason and a refusal flag with a list of DynamicKeyValuesBean rows. Both
 * nested types are inner, non-static classes, so creating one in code needs an enclosing instance,
 * as in bean.new PaymentDetail().
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 缴费信息
 * 
 */
public class PaymentBean extends AbstractBaseBean {

	private static final long serialVersionUID = -3491896328594363669L;
	private PaymentInfoBean data;
	
	public PaymentInfoBean getData() {
		return data;
	}

	public void setData(PaymentInfoBean data) {
		this.data = data;
	}
	
	/**
	 * PaymentInfoBean does not override toString, so data prints as its class name and hash code
	 * rather than its contents, or as null when it is unset.
	 */
	@Override
	public String toString() {
		return "PaymentBean [data=" + data + "]";
	}

	/**
	 * 缴费信息
	 * 
	 */
	public class PaymentInfoBean {
		private int amountStatus;
		
		private List<PaymentDetail> amountList;
		private int isTrusteeship; // 是否托管
		
		private String amountString; // 总金额
		public int getAmountStatus() {
			return amountStatus;
		}
		public void setAmountStatus(int amountStatus) {
			this.amountStatus = amountStatus;
		}
		public List<PaymentDetail> getAmountList() {
			return amountList;
		}
		public void setAmountList(List<PaymentDetail> amountList) {
			this.amountList = amountList;
		}
		public int getIsTrusteeship() {
			return isTrusteeship;
		}
		public void setIsTrusteeship(int isTrusteeship) {
			this.isTrusteeship = isTrusteeship;
		}
		public String getAmountString() {
			return amountString;
		}
		public void setAmountString(String amountString) {
			this.amountString = amountString;
		}
	}
	
	
	/**
	 * 缴费详情
	 * 
	 */
	public class PaymentDetail{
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
	
	


}
