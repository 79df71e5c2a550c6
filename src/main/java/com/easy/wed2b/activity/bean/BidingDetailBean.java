/*
 * Server answer for an order still being bid on, Serializable through AbstractBaseBean. It holds
 * demand and order info, the bid's status and step with a countdown, the other party's contact
 * fields, the close details and the ordered step rows. Apart from orderTime, every field has a
 * setter, so a row can be filled locally.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * Detail of an order being bid on; also one row of the detail list (type 0-5).
 */
public class BidingDetailBean extends AbstractBaseBean {

	/**
	 * Fixed so a stored instance still reads back after a rebuild, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -8302193421795284035L;

	private int type;
	private String demandName;
	private String demandId;
	/**
	 * orderTime has no setter, so it keeps what the parsed answer gave.
	 */
	private String orderTime;
	private String orderText;
	private int mode;
	/**
	 * status and currentStep are kept as plain ints; this class does not check their range.
	 */
	private int status;
	private int currentStep;
	/**
	 * Held as a long, so values above 2147483647 fit.
	 */
	private long countDownTime;
	private String nickname;
	private String avatar;
	private String phone;
	private String qq;
	private String wechat;
	private String studioName;
	private String shopperAlias;
	private String comTime;
	/**
	 * closeReason is text and may be null when nothing was closed.
	 */
	private String closeReason;
	/**
	 * The list holds DynamicKeyValuesBean, which is Serializable, so the steps are written out
	 * with the answer if the list implementation is serializable too.
	 */
	private List<DynamicKeyValuesBean> orderStep;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderText() {
		return orderText;
	}

	public void setOrderText(String orderText) {
		this.orderText = orderText;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	public long getCountDownTime() {
		return countDownTime;
	}

	public void setCountDownTime(long countDownTime) {
		this.countDownTime = countDownTime;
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

	public String getStudioName() {
		return studioName;
	}

	public void setStudioName(String studioName) {
		this.studioName = studioName;
	}

	public String getShopperAlias() {
		return shopperAlias;
	}

	public void setShopperAlias(String shopperAlias) {
		this.shopperAlias = shopperAlias;
	}

	public String getComTime() {
		return comTime;
	}

	public void setComTime(String comTime) {
		this.comTime = comTime;
	}

	public String getCloseReason() {
		return closeReason;
	}

	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
	}

	public List<DynamicKeyValuesBean> getOrderStep() {
		return orderStep;
	}

	public void setOrderStep(List<DynamicKeyValuesBean> orderStep) {
		this.orderStep = orderStep;
	}
}
