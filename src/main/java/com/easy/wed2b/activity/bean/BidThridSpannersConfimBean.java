/*
 * Holds ten String fields, each with a getter and setter. Unlike the answer beans, it neither
 * extends AbstractBaseBean nor implements Serializable. Every value, ids included, stays a string,
 * so whatever the caller set is what the request builder reads.
 */
package com.easy.wed2b.activity.bean;

/**
 * The fields of a third-step bid, handed to ApiParams to build the request.
 */
public class BidThridSpannersConfimBean {

	/**
	 * uid and orderId are strings, not numbers, so they are never parsed or range-checked here.
	 */
	private String uid;
	private String orderId;
	private String wish;
	private String opus;
	private String experience;
	private String advantage;
	private String advise;
	/**
	 * serviceCheck is free text too; the class does not check which values it may hold.
	 */
	private String serviceCheck;
	private String servicedetail;
	/**
	 * No format check is made here, so a value such as "12.5", an empty string or null is passed
	 * on unchanged.
	 */
	private String serviceprice;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getWish() {
		return wish;
	}

	public void setWish(String wish) {
		this.wish = wish;
	}

	public String getOpus() {
		return opus;
	}

	public void setOpus(String opus) {
		this.opus = opus;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public String getAdvise() {
		return advise;
	}

	public void setAdvise(String advise) {
		this.advise = advise;
	}

	public String getServiceCheck() {
		return serviceCheck;
	}

	public void setServiceCheck(String serviceCheck) {
		this.serviceCheck = serviceCheck;
	}

	public String getServicedetail() {
		return servicedetail;
	}

	public void setServicedetail(String servicedetail) {
		this.servicedetail = servicedetail;
	}

	public String getServiceprice() {
		return serviceprice;
	}

	public void setServiceprice(String serviceprice) {
		this.serviceprice = serviceprice;
	}
}
