/*
 * One responding vendor: contact fields, link, counts, prices, tags and close reason. Apart from
 * type and closeReason, every field is read-only. closeReason can be overwritten locally through
 * its setter.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * One vendor that responded to a requirement.
 */
public class RequirementsResponseCompanyBean {

	private String orderId;
	private String type;
	private String avatar;
	private String nickname;
	private String phone;
	private String url;
	/**
	 * highPraise through yijiePrice are strings, not numbers, so nothing here formats them or adds
	 * them up.
	 */
	private String highPraise;
	private String opusNumber;
	private String turnover;
	private String intention;
	private String settlementPrice;
	private String yijiePrice;
	private List<String> tags;
	private String closeReason;

	public String getOrderId() {
		return orderId;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getUrl() {
		return url;
	}

	public String getHighPraise() {
		return highPraise;
	}

	public String getOpusNumber() {
		return opusNumber;
	}

	public String getTurnover() {
		return turnover;
	}

	public String getIntention() {
		return intention;
	}

	public String getSettlementPrice() {
		return settlementPrice;
	}

	public String getYijiePrice() {
		return yijiePrice;
	}

	public List<String> getTags() {
		return tags;
	}

	public String getCloseReason() {
		return closeReason;
	}

	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
	}
}
