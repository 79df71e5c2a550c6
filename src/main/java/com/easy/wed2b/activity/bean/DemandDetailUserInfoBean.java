/*
 * Getter-only holder of the publisher's order id, contact fields and shopper alias name, all
 * strings.
 */
package com.easy.wed2b.activity.bean;

/**
 * The user who published a demand.
 */
public class DemandDetailUserInfoBean {

	private String orderId;
	private String avatar;
	private String nickname;
	private String phone;
	private String shopperAliasName;

	public String getOrderId() {
		return orderId;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public String getShopperAliasName() {
		return shopperAliasName;
	}
}
