/*
 * Server answer for a completed bid, Serializable through AbstractBaseBean. It holds the demand
 * and order, the other party's contact fields and the appraisal. Most fields have setters, so
 * instances can also be filled locally, with type choosing how each one is shown. mode, orderTime
 * and isAppraisa keep whatever the parsed answer gave.
 */
package com.easy.wed2b.activity.bean;

/**
 * Detail of a completed bid; also one row of the detail list (type 0-5).
 */
public class BidCompletedDetailBean extends AbstractBaseBean {

	/**
	 * Fixed so a stored instance still reads back after a rebuild, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 4590918294016240934L;

	private int type;
	private int mode;
	private String demandName;
	private String demandId;
	private String orderTime;
	private String orderTitle;
	private String orderText;
	private String nickname;
	private String avatar;
	private String phone;
	private String qq;
	private String wechat;
	private String shopperAlias;
	private int isAppraisa;
	private BidCompletedAppraisalBean userAppraisa;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getDemandName() {
		return demandName;
	}

	public void setDemandName(String demandName) {
		this.demandName = demandName;
	}

	public String getDemandId() {
		return demandId;
	}

	public void setDemandId(String demandId) {
		this.demandId = demandId;
	}

	/**
	 * orderTime has no setter, so a locally built instance leaves it null.
	 */
	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public String getOrderText() {
		return orderText;
	}

	public void setOrderText(String orderText) {
		this.orderText = orderText;
	}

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getShopperAlias() {
		return shopperAlias;
	}

	public void setShopperAlias(String shopperAlias) {
		this.shopperAlias = shopperAlias;
	}

	/**
	 * isAppraisa is read-only here, while userAppraisa can also be replaced through its setter.
	 */
	public int getIsAppraisa() {
		return isAppraisa;
	}

	public BidCompletedAppraisalBean getUserAppraisa() {
		return userAppraisa;
	}

	public void setUserAppraisa(BidCompletedAppraisalBean userAppraisa) {
		this.userAppraisa = userAppraisa;
	}
}
