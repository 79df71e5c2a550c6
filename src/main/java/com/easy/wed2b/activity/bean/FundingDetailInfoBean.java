/*
 * Funding summary holding wedding, service, site-layout and supplement totals, a discount amount
 * and a contract number, all kept as strings, plus two FundingDetailPartBean parts for trusteeship
 * and back amounts. Nothing here parses or adds the amounts, so they keep whatever text they were
 * set with. The class has no parcel code of its own, even though its two parts do.
 */
package com.easy.wed2b.activity.bean;

public class FundingDetailInfoBean {
	
	/**
	 * Amounts are strings, so any arithmetic or comparison needs parsing by the caller; an empty
	 * or null value is stored as is.
	 */
	private String weddingTotalAmount;
	
	private String serviceTotalAmount;
	
	private String sitelayoutTotalAmount;
	
	private String supplementTotalAmount;
	
	private String discountAmount;
	
	private String contractNumber;
	
	/**
	 * Both detail parts use the same FundingDetailPartBean type, which has trusteeship and back
	 * fields alike; which fields are filled in each part depends on whoever sets them.
	 */
	private FundingDetailPartBean trusteeshipDetail;
	
	private FundingDetailPartBean backAmountDetail;

	public String getWeddingTotalAmount() {
		return weddingTotalAmount;
	}

	public void setWeddingTotalAmount(String weddingTotalAmount) {
		this.weddingTotalAmount = weddingTotalAmount;
	}

	public String getServiceTotalAmount() {
		return serviceTotalAmount;
	}

	public void setServiceTotalAmount(String serviceTotalAmount) {
		this.serviceTotalAmount = serviceTotalAmount;
	}

	public String getSitelayoutTotalAmount() {
		return sitelayoutTotalAmount;
	}

	public void setSitelayoutTotalAmount(String sitelayoutTotalAmount) {
		this.sitelayoutTotalAmount = sitelayoutTotalAmount;
	}

	public String getSupplementTotalAmount() {
		return supplementTotalAmount;
	}

	public void setSupplementTotalAmount(String supplementTotalAmount) {
		this.supplementTotalAmount = supplementTotalAmount;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public FundingDetailPartBean getTrusteeshipDetail() {
		return trusteeshipDetail;
	}

	public void setTrusteeshipDetail(FundingDetailPartBean trusteeshipDetail) {
		this.trusteeshipDetail = trusteeshipDetail;
	}

	public FundingDetailPartBean getBackAmountDetail() {
		return backAmountDetail;
	}

	public void setBackAmountDetail(FundingDetailPartBean backAmountDetail) {
		this.backAmountDetail = backAmountDetail;
	}

	@Override
	public String toString() {
		return "FundingDetailInfoBean [weddingTotalAmount=" + weddingTotalAmount + ", serviceTotalAmount="
				+ serviceTotalAmount + ", sitelayoutTotalAmount=" + sitelayoutTotalAmount + ", supplementTotalAmount="
				+ supplementTotalAmount + ", discountAmount=" + discountAmount + ", contractNumber=" + contractNumber
				+ ", trusteeshipDetail=" + trusteeshipDetail + ", backAmountDetail=" + backAmountDetail + "]";
	}
	
}
