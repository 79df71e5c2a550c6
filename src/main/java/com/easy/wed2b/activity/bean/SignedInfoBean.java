/*
 * A read-only pair: the new contract's numeric id and its contract number text.
 */
package com.easy.wed2b.activity.bean;

/**
 * The contract created by signing.
 */
public class SignedInfoBean {

	private int contractId;
	private String contractNumber;

	public int getContractId() {
		return contractId;
	}

	public String getContractNumber() {
		return contractNumber;
	}
}
