/*
 * Describes one recommended service as six DynamicKeyValuesBean entries: service type, service,
 * price, cooperative price, reason and grab price. Each field starts null, and its accessors only
 * store and return it.
 */
package com.easy.wed2b.activity.bean;

public class CoverLetterRecommendBean {

	private DynamicKeyValuesBean serviceType;
	private DynamicKeyValuesBean service;
	private DynamicKeyValuesBean price;
	private DynamicKeyValuesBean cooperativePrice;
	private DynamicKeyValuesBean reason;
	private DynamicKeyValuesBean grabprice;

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

	public DynamicKeyValuesBean getReason() {
		return reason;
	}

	public void setReason(DynamicKeyValuesBean reason) {
		this.reason = reason;
	}
	
	

	public DynamicKeyValuesBean getGrabprice() {
		return grabprice;
	}

	public void setGrabprice(DynamicKeyValuesBean grabprice) {
		this.grabprice = grabprice;
	}

	/**
	 * Reads serviceType through getServiceType rather than the field. Both give the same reference
	 * here, but a subclass that overrides that getter would change this text.
	 */
	@Override
	public String toString() {
		return "CoverLetterRecommendBean [serviceType=" + getServiceType()
				+ ", service=" + service + ", price=" + price + ", reason="
				+ reason + ", grabprice=" + grabprice + "]";
	}

	public DynamicKeyValuesBean getServiceType() {
		return serviceType;
	}

	public void setServiceType(DynamicKeyValuesBean serviceType) {
		this.serviceType = serviceType;
	}

	public DynamicKeyValuesBean getCooperativePrice() {
		return cooperativePrice;
	}

	public void setCooperativePrice(DynamicKeyValuesBean cooperativePrice) {
		this.cooperativePrice = cooperativePrice;
	}
	
}
