/*
 * A read-only record for one vendor row: the class never assigns its fields, so each stays null or
 * 0 unless it is filled from outside.
 */
package com.easy.wed2b.activity.bean;

/**
 * One vendor of the vendor search list.
 */
public class SelectBusinessInfoBean {

	private String shopperUid;
	private String avatar;
	private String nickname;
	private String phone;
	private int page;

	public String getShopperUid() {
		return shopperUid;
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

	public int getPage() {
		return page;
	}
}
