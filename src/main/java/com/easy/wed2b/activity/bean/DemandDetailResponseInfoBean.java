/*
 * Getter-only holder filled by parsing.
 */
package com.easy.wed2b.activity.bean;

/**
 * One vendor response to a demand.
 */
public class DemandDetailResponseInfoBean {

	/**
	 * orderId is an int here, while DemandDetailUserInfoBean keeps its orderId as a String.
	 */
	private int orderId;
	private String responseTime;
	private String nickname;
	private String avatar;
	private String phone;
	private String shopperUid;
	private String studioName;

	public int getOrderId() {
		return orderId;
	}

	public String getResponseTime() {
		return responseTime;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getPhone() {
		return phone;
	}

	public String getShopperUid() {
		return shopperUid;
	}

	public String getStudioName() {
		return studioName;
	}
}
