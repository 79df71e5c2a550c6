/*
 * Holds contract example text as six lists of strings: service, sitelayout, supplement, contract1,
 * contract2 and twocontract. Each has a plain getter and setter and none is processed.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 虚拟合同示例续
 *
 */
public class ContractExampleInfo {

	/**
	 * 检查通知书
	 */
	private List<String> service;
	/**
	 * 档期
	 */
	private List<String> sitelayout;
	/**
	 * 拓展条款
	 */
	private List<String> supplement;
	/**
	 * 合同范例1
	 */
	private List<String> contract1;
	/**
	 * 合同范例2
	 */
	private List<String> contract2;

	/**
	 * Has a getter and setter like the other lists but is not part of the toString output.
	 */
	private List<String> twocontract;

	@Override
	public String toString() {
		// Prints five of the six lists, and any list left unset prints as "null".
		return "ContractExampleInfo [contract1=" + contract1 + ", contract2=" + contract2 + ", service=" + service
				+ ", sitelayout=" + sitelayout + ", supplement=" + supplement + "]";
	}

	public List<String> getService() {
		return service;
	}

	public void setService(List<String> service) {
		this.service = service;
	}

	public List<String> getSitelayout() {
		return sitelayout;
	}

	public void setSitelayout(List<String> sitelayout) {
		this.sitelayout = sitelayout;
	}

	public List<String> getSupplement() {
		return supplement;
	}

	public void setSupplement(List<String> supplement) {
		this.supplement = supplement;
	}

	public List<String> getContract1() {
		return contract1;
	}

	public void setContract1(List<String> contract1) {
		this.contract1 = contract1;
	}

	public List<String> getContract2() {
		return contract2;
	}

	public void setContract2(List<String> contract2) {
		this.contract2 = contract2;
	}

	/**
	 * Returns the stored list itself, so edits made by a caller change this bean's content.
	 */
	public List<String> getTwocontract() {
		return twocontract;
	}

	public void setTwocontract(List<String> twocontract) {
		this.twocontract = twocontract;
	}

}
