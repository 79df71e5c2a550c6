/*
 * Carries the data for one step of a bid: demand id, creation time, countdown, shopper alias and
 * text, an order id, and two DynamicKeyValuesBean lists. It is a plain holder on top of
 * AbstractBaseBean; every value passes through unchanged getters and setters, and nothing checks
 * or converts it.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class BidBusinessStep1Bean extends AbstractBaseBean {
	private static final long serialVersionUID = 2513293400774546029L;
	/**
	 * 需求编号
	 */
	private String demandId;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 倒计时
	 */
	private long countDownTime;
	
	/**
	 * 策划师昵称
	 */
	private String shopperAlias;
	
	/**
	 * 订单ID
	 */
	private int ordeId;
	
	/**
	 * 策划师订单详情文本
	 */
	private String shopperText;
	
	/**
	 * ordeId is a primitive int, so an order id that was never set reads 0 rather than null.
	 */
	public int getOrdeId() {
		return ordeId;
	}
	public void setOrdeId(int ordeId) {
		this.ordeId = ordeId;
	}
	public String getShopperAlias() {
		return shopperAlias;
	}
	public void setShopperAlias(String shopperAlias) {
		this.shopperAlias = shopperAlias;
	}
	public String getDemandId() {
		return demandId;
	}
	public void setDemandId(String demandId) {
		this.demandId = demandId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * countDownTime is a long with no unit fixed in this class; it is stored and returned as given
	 * and reads 0 when unset.
	 */
	public long getCountDownTime() {
		return countDownTime;
	}
	public void setCountDownTime(long countDownTime) {
		this.countDownTime = countDownTime;
	}
	
	/**
	 * @Fields wedinfo : 婚礼元素
	 */
	private List<DynamicKeyValuesBean> wedinfo;
	
	
	/**
	 * @Fields wedfind : 婚礼发现
	 */
	private List<DynamicKeyValuesBean> wedfind;
	
	public List<DynamicKeyValuesBean> getWedinfo() {
		return wedinfo;
	}
	public void setWedinfo(List<DynamicKeyValuesBean> wedinfo) {
		this.wedinfo = wedinfo;
	}
	public String getShopperText() {
		return shopperText;
	}
	public void setShopperText(String shopperText) {
		this.shopperText = shopperText;
	}
	public List<DynamicKeyValuesBean> getWedfind() {
		return wedfind;
	}
	public void setWedfind(List<DynamicKeyValuesBean> wedfind) {
		this.wedfind = wedfind;
	}
}
