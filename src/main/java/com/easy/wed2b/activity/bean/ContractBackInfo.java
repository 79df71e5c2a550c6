/*
 * Wraps one ContractBackBean as data on an AbstractBaseBean; data is null until setData runs.
 */
package com.easy.wed2b.activity.bean;

public class ContractBackInfo extends AbstractBaseBean {
	private static final long serialVersionUID = 1L;
	private ContractBackBean data;

	public ContractBackBean getData() {
		return data;
	}

	public void setData(ContractBackBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ContractBackInfo [data=" + data + "]";
	}

}
