/*
 * Holds one row of a bidding list: the poster's nickname and avatar, the demand's key-value lines,
 * a find string, creation time, demand id, a countTime number and a viewType code. Each sits
 * behind a plain getter and setter with no checks.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 竞单列表实体类
 *
 */
public class BidingListInfoBean {
	/**
	 * type == 1 的時候
	 */
	public static final int ACTION_VIEWTYPE_1 = 0x1;
	/**
	 * type == 2 的時候
	 */
	public static final int ACTION_VIEWTYPE_2 = 0x2;

	private String nickname;
	private String avatar;
	private List<DynamicKeyValuesBean> demandMsg;
	/**
	 * 这个人找的人是:
	 */
	private String findString;
	private String createTime;

	/**
	 * 服务需求id
	 */
	private String demandId;
	/**
	 * countTime is a long while createTime is a String, so comparing the two needs createTime
	 * parsed first.
	 */
	private long countTime;

	/**
	 * Defaults to 0, which matches neither ACTION_VIEWTYPE_1 nor ACTION_VIEWTYPE_2, so a row whose
	 * viewType was never set falls outside both named cases.
	 */
	private int viewType;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public List<DynamicKeyValuesBean> getDemandMsg() {
		return demandMsg;
	}

	public void setDemandMsg(List<DynamicKeyValuesBean> demandMsg) {
		this.demandMsg = demandMsg;
	}

	public String getFindString() {
		return findString;
	}

	public void setFindString(String findString) {
		this.findString = findString;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public long getCountTime() {
		return countTime;
	}

	public void setCountTime(long countTime) {
		this.countTime = countTime;
	}

	public String getDemandId() {
		return demandId;
	}

	public void setDemandId(String demandId) {
		this.demandId = demandId;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	@Override
	public String toString() {
		// Prints all eight instance fields, so the output is complete for logging a row.
		return "BidingListInfoBean [nickname=" + nickname + ", avatar=" + avatar + ", demandMsg=" + demandMsg
				+ ", findString=" + findString + ", createTime=" + createTime + ", countTime=" + countTime
				+ ", demandId=" + demandId + ", viewType=" + viewType + "]";
	}

}
