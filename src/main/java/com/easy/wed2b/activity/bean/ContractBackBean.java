/*
 * Holds a contract return's extId, amount and formula as Strings with no parsing or checks;
 * toString prints all three.
 */
package com.easy.wed2b.activity.bean;

/**
 * 合同退回实体类
 *
 */
public class ContractBackBean {

	/**
	 * 退回原因 extId
	 */
	private String extId;
	/**
	 * 金额
	 */
	private String amount;
	/**
	 * 公式
	 */
	private String formula;

	@Override
	public String toString() {
		return "ContractBackBean [extId=" + extId + ", amount=" + amount + ", formula=" + formula + "]";
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getExtId() {
		return extId;
	}

	public void setExtId(String extId) {
		this.extId = extId;
	}

	/**
	 * The amount is kept as text, so callers must parse it before doing any arithmetic with it.
	 */
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
