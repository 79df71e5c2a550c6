/*
 * Groups two DynamicKeyValuesBean entries, a service and a price, behind plain accessors; both
 * start null, and toString prints a null reference as "null".
 */
package com.easy.wed2b.activity.bean;

public class CoverLetterCustomBean {

	private DynamicKeyValuesBean service;
	private DynamicKeyValuesBean price;

	public DynamicKeyValuesBean getService() {
		return service;
	}

	public void setService(DynamicKeyValuesBean service) {
		this.service = service;
	}

	public DynamicKeyValuesBean getPrice() {
		return price;
	}

	public void setPrice(DynamicKeyValuesBean price) {
		this.price = price;
	}

	@Override
	public String toString() {
		return "CoverLetterCustomBean [service=" + service + ", price=" + price
				+ "]";
	}

}
