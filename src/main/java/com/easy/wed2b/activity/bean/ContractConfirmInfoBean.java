/*
 * Holds a contract confirmation's reason, description, two image references, creation time,
 * wedding-date balance, status code and title. Each is a plain field with no logic.
 */
package com.easy.wed2b.activity.bean;

public class ContractConfirmInfoBean {

	/**
	 * 原因
	 */
	private String reason;
	/**
	 * 描述
	 */
	private String desc;
	/**
	 * 合同编号图片
	 */
	private String numberImg;
	/**
	 * 虚拟签约照片
	 */
	private String signImg;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 服务商===婚期的尾款
	 */
	private String wedAmount;
	/**
	 * 合同状态 
	 */
	private int contractStatus;
	/**
	 * 合同标题 
	 */
	private String contractTitle;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getNumberImg() {
		return numberImg;
	}

	public void setNumberImg(String numberImg) {
		this.numberImg = numberImg;
	}

	public String getSignImg() {
		return signImg;
	}

	public void setSignImg(String signImg) {
		this.signImg = signImg;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * The balance is a String, so it must be parsed before any sum, and nothing here validates its
	 * format.
	 */
	public String getWedAmount() {
		return wedAmount;
	}

	public void setWedAmount(String wedAmount) {
		this.wedAmount = wedAmount;
	}

	/**
	 * Returns the raw status int, which is 0 until setContractStatus runs; no value is
	 * range-checked.
	 */
	public int getContractStatus() {
		return contractStatus;
	}

	public void setContractStatus(int contractStatus) {
		this.contractStatus = contractStatus;
	}

	public String getContractTitle() {
		return contractTitle;
	}

	public void setContractTitle(String contractTitle) {
		this.contractTitle = contractTitle;
	}

	@Override
	public String toString() {
		// Prints numberImg through contractTitle only; reason and desc are not included in the
		// output.
		return "ContractConfirmInfoBean [numberImg=" + numberImg + ", signImg=" + signImg + ", createTime="
				+ createTime + ", wedAmount=" + wedAmount + ", contractStatus=" + contractStatus + ", contractTitle="
				+ contractTitle + "]";
	}

}
