/*
 * Holds one bidding demand's detail as plain fields with getters and setters and no logic: who
 * posted it and when, the demand's key-value lines, contact details, a linked order, close state
 * and a viewType code. Callers fill fields one at a time and nothing is validated. Until a setter
 * runs, every String or List field stays null and every int field stays 0.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class BidingDemandDetailInfoBean {

	/**
	 * type == 0 的時候
	 */
	public static final int ACTION_VIEWTYPE_0 = 0x0;
	/**
	 * type == 1 的時候
	 */
	public static final int ACTION_VIEWTYPE_1 = 0x1;
	/**
	 * type == 2 的時候
	 */
	public static final int ACTION_VIEWTYPE_2 = 0x2;

	private String number;

	private String createTime;
	/**
	 * 这个人找的人是:
	 */
	private String findString;
	/**
	 * 关闭
	 */
	private String closeReason;

	/**
	 * Key-value lines that describe the demand; the getter hands back this same list object, so
	 * changes made through it show up in this bean.
	 */
	private List<DynamicKeyValuesBean> demandMsg;
	/**
	 * 服务需求id
	 */
	private String demandId;
	/**
	 * 昵称
	 */
	private String nickname;
	/**
	 * 用户头像url
	 */
	private String url;

	private String avatar;
	/**
	 * 等级
	 */
	private String gradeName;
	/**
	 * 联系方式
	 */
	private String contactway;
	/**
	 * 0签约/1加微信
	 */
	private int isphone;

	private String stringTitle;
	/**
	 * 订单id
	 */
	private String orderId;
	/**
	 * 是否关闭 1关闭
	 */
	private int isClose;
	/**
	 * 是否是vvip
	 */
	private String gradeIcon;

	/**
	 * An int that defaults to 0, which equals ACTION_VIEWTYPE_0, so a bean whose viewType was
	 * never set reads as that case.
	 */
	private int viewType;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFindString() {
		return findString;
	}

	public void setFindString(String findString) {
		this.findString = findString;
	}

	public String getCloseReason() {
		return closeReason;
	}

	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
	}

	/**
	 * Returns the stored list itself, not a copy, and returns null if setDemandMsg was never
	 * called.
	 */
	public List<DynamicKeyValuesBean> getDemandMsg() {
		return demandMsg;
	}

	public void setDemandMsg(List<DynamicKeyValuesBean> demandMsg) {
		this.demandMsg = demandMsg;
	}

	public String getDemandId() {
		return demandId;
	}

	public void setDemandId(String demandId) {
		this.demandId = demandId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	@Override
	public String toString() {
		// Builds a debug string from number through gradeName only; viewType, contactway, isphone,
		// stringTitle, orderId, isClose and gradeIcon do not appear in it.
		return "BidingDemandDetailInfoBean [number=" + number + ", createTime=" + createTime + ", findString="
				+ findString + ", closeReason=" + closeReason + ", demandMsg=" + demandMsg + ", demandId=" + demandId
				+ ", nickname=" + nickname + ", url=" + url + ", avatar=" + avatar + ", gradeName=" + gradeName + "]";
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public String getContactway() {
		return contactway;
	}

	public void setContactway(String contactway) {
		this.contactway = contactway;
	}

	public int getIsphone() {
		return isphone;
	}

	public void setIsphone(int isphone) {
		this.isphone = isphone;
	}

	public String getStringTitle() {
		return stringTitle;
	}

	public void setStringTitle(String stringTitle) {
		this.stringTitle = stringTitle;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Returns the raw int as stored; the default 0 applies until setIsClose runs, and no other
	 * value is rejected.
	 */
	public int getIsClose() {
		return isClose;
	}

	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}

	public String getGradeIcon() {
		return gradeIcon;
	}

	public void setGradeIcon(String gradeIcon) {
		this.gradeIcon = gradeIcon;
	}
}
