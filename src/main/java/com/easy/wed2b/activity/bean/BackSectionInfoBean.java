/*
 * Carries the amounts, status flags, texts and per-payment breakdown of one back section as plain
 * fields, with no logic linking them. Amounts are kept as String values, so any arithmetic or
 * formatting is left to whoever reads them. The breakdown is a list of the inner PaymentsDetail
 * type, and each PaymentsDetail holds a status label and its own list of DynamicKeyValuesBean
 * pairs.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class BackSectionInfoBean {

	/**
	 * hasAmount and waitAmount are separate fields from beforeAmount and afterAmount, and nothing
	 * in this class keeps any of them in step.
	 */
	private String hasAmount;
	private String waitAmount;
	/**
	 * @Fields backStatus : 状态标识
	 */
	private int backStatus;
	/**
	 * @Fields backString : 退款状态字符串
	 */
	private String backString;
	/**
	 * @Fields allAmount : 总退款金额
	 */
	private String allAmount;
	/**
	 * @Fields beforeAmount : 已退款金额
	 */
	private String beforeAmount;
	/**
	 * @Fields afterAmount : 待退款金额
	 */
	private String afterAmount;
	/**
	 * @Fields paymentsDetail : 明细列表
	 */
	private List<PaymentsDetail> paymentsDetail;
	
	/**
	 * @Fields reason : 退款说明
	 */
	private String reason;
	
	/**
	 * @Fields backdesc : 退款申请状态对应的文案显示
	 */
	private String backdesc;
	
	/**
	 * @Fields isApplyBack : 是否显示申请退款按钮：1 申请退款 ，2 取消退款
	 */
	private int isApplyBack;
	
	/**
	 * @Fields isCashing : 是否提现：0 无提现 ，1 已提现
	 */
	private int isCashing;
	
	/**
	 * PaymentsDetail is a non-static inner class, so creating one directly needs an enclosing
	 * BackSectionInfoBean instance, as in info.new PaymentsDetail().
	 */
	public class PaymentsDetail {
		/**
		 * @Fields statusStr : 状态说明 如：已退款/待退款
		 */
		private String statusStr;
		
		private List<DynamicKeyValuesBean> paymentDetail;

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

		
		
		
	}
	
	public String getHasAmount() {
		return hasAmount;
	}
	public void setHasAmount(String hasAmount) {
		this.hasAmount = hasAmount;
	}
	public String getWaitAmount() {
		return waitAmount;
	}
	public void setWaitAmount(String waitAmount) {
		this.waitAmount = waitAmount;
	}
	/**
	 * backStatus and backString are set independently; the class does not derive one from the
	 * other.
	 */
	public int getBackStatus() {
		return backStatus;
	}
	public void setBackStatus(int backStatus) {
		this.backStatus = backStatus;
	}
	public String getBackString() {
		return backString;
	}
	public void setBackString(String backString) {
		this.backString = backString;
	}
	public String getAllAmount() {
		return allAmount;
	}
	public void setAllAmount(String allAmount) {
		this.allAmount = allAmount;
	}
	public String getBeforeAmount() {
		return beforeAmount;
	}
	public void setBeforeAmount(String beforeAmount) {
		this.beforeAmount = beforeAmount;
	}
	public String getAfterAmount() {
		return afterAmount;
	}
	public void setAfterAmount(String afterAmount) {
		this.afterAmount = afterAmount;
	}
	public List<PaymentsDetail> getPaymentsDetail() {
		return paymentsDetail;
	}
	public void setPaymentsDetail(List<PaymentsDetail> paymentsDetail) {
		this.paymentsDetail = paymentsDetail;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getBackdesc() {
		return backdesc;
	}
	public void setBackdesc(String backdesc) {
		this.backdesc = backdesc;
	}
	/**
	 * Left unset, this int reads 0, which matches neither of the two documented values 1 and 2.
	 */
	public int getIsApplyBack() {
		return isApplyBack;
	}
	public void setIsApplyBack(int isApplyBack) {
		this.isApplyBack = isApplyBack;
	}
	public int getIsCashing() {
		return isCashing;
	}
	public void setIsCashing(int isCashing) {
		this.isCashing = isCashing;
	}
	

}
