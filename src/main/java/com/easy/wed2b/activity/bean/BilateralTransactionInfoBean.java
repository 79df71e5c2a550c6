/*
 * Holds one bilateral transaction row: a timeout description, a list of PaymentsDetail back
 * records, the wedding date, an earnest-money amount and a cashing flag. All are plain fields with
 * no logic.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 双边交易列表实体类
 *
 */
public class BilateralTransactionInfoBean {
	/**
	 * 订单超时描述
	 */
	private String offlineString;
	/**
	 * Stored and returned as the same list object; it stays null until setBackRecords runs.
	 */
	private List<PaymentsDetail> backRecords;
	/**
	 * 婚期
	 */
	private String wedDate;
	/**
	 * 保证金
	 */
	private String earnestMoney;
	/**
	 * 1是否提现
	 */
	private int isCashing;

	public String getOfflineString() {
		return offlineString;
	}

	public void setOfflineString(String offlineString) {
		this.offlineString = offlineString;
	}

	public List<PaymentsDetail> getBackRecords() {
		return backRecords;
	}

	public void setBackRecords(List<PaymentsDetail> backRecords) {
		this.backRecords = backRecords;
	}

	public String getWedDate() {
		return wedDate;
	}

	public void setWedDate(String wedDate) {
		this.wedDate = wedDate;
	}

	/**
	 * The earnest money comes back as a String, so any arithmetic needs it parsed first, and
	 * nothing here checks its format.
	 */
	public String getEarnestMoney() {
		return earnestMoney;
	}

	public void setEarnestMoney(String earnestMoney) {
		this.earnestMoney = earnestMoney;
	}

	/**
	 * Returns the raw int; it reads 0 until setIsCashing is called.
	 */
	public int getIsCashing() {
		return isCashing;
	}

	public void setIsCashing(int isCashing) {
		this.isCashing = isCashing;
	}

	@Override
	public String toString() {
		return "BilateralTransactionInfoBean [offlineString=" + offlineString + ", backRecords=" + backRecords
				+ ", wedDate=" + wedDate + ", earnestMoney=" + earnestMoney + ", isCashing=" + isCashing + "]";
	}

}
