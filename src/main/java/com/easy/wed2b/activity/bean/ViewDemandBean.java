/*
 * Carries one demand view: an int mode, the shopper alias pair and two lists of
 * DynamicKeyValuesBean entries, one for wedding messages and one for question-and-answer items.
 * The list accessors store and return the same list references, so a change made through a
 * returned list shows up in the bean.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class ViewDemandBean extends AbstractBaseBean {
	private static final long serialVersionUID = 4444466436417856522L;
	
	/**
	 * Defaults to 0 when never set; the shown code gives no meaning to its values.
	 */
	private int mode;
	private String shopperAlias;
	private String shopperAliasName;
	private List<DynamicKeyValuesBean> wedMessage;
	private List<DynamicKeyValuesBean> qa;
	
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getShopperAlias() {
		return shopperAlias;
	}

	public void setShopperAlias(String shopperAlias) {
		this.shopperAlias = shopperAlias;
	}

	public String getShopperAliasName() {
		return shopperAliasName;
	}

	public void setShopperAliasName(String shopperAliasName) {
		this.shopperAliasName = shopperAliasName;
	}

	public List<DynamicKeyValuesBean> getWedMessage() {
		return wedMessage;
	}

	public void setWedMessage(List<DynamicKeyValuesBean> wedMessage) {
		this.wedMessage = wedMessage;
	}

	public List<DynamicKeyValuesBean> getQa() {
		return qa;
	}

	public void setQa(List<DynamicKeyValuesBean> qa) {
		this.qa = qa;
	}

	@Override
	public String toString() {
		return "ViewDemandBean [mode=" + mode + ", shopperAlias="
				+ shopperAlias + ", shopperAliasName=" + shopperAliasName
				+ ", wedMessage=" + wedMessage + ", qa=" + qa + "]";
	}


	
}
