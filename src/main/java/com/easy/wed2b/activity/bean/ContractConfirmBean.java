package com.easy.wed2b.activity.bean;

/**
 * Wraps one ContractConfirmInfoBean as data; toString embeds data's own output, or "null" when
 * unset.
 */
public class ContractConfirmBean extends AbstractBaseBean {
	private static final long serialVersionUID = 5031600230680943473L;

	private ContractConfirmInfoBean data;

	public ContractConfirmInfoBean getData() {
		return data;
	}

	public void setData(ContractConfirmInfoBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ContractConfirmBean [data=" + data + "]";
	}

}
