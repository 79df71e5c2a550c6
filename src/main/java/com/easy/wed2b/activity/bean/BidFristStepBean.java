/*
 * Carries the first-step data of a bid: demand id, creation time, countdown, shopper alias, order
 * id, and two DynamicKeyValuesBean lists named wedinfo and qv. It shares most fields with
 * BidBusinessStep1Bean but has qv in place of wedfind and shopperText, and adds a toString over
 * all seven of its fields.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class BidFristStepBean extends AbstractBaseBean {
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
	 * @Fields wedinfo : 婚礼元素
	 */
	private List<DynamicKeyValuesBean> wedinfo;
	/**
	 * @Fields qv : 婚礼元素item
	 */
	private List<DynamicKeyValuesBean> qv;
	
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
	 * countDownTime reads 0 when unset, and no unit is fixed here.
	 */
	public long getCountDownTime() {
		return countDownTime;
	}
	public void setCountDownTime(long countDownTime) {
		this.countDownTime = countDownTime;
	}
	
	
	
	public List<DynamicKeyValuesBean> getWedinfo() {
		return wedinfo;
	}
	public void setWedinfo(List<DynamicKeyValuesBean> wedinfo) {
		this.wedinfo = wedinfo;
	}
	public List<DynamicKeyValuesBean> getQv() {
		return qv;
	}
	public void setQv(List<DynamicKeyValuesBean> qv) {
		this.qv = qv;
	}
	
	@Override
	public String toString() {
		// The two lists print through List.toString, which shows each element's own toString in
		// brackets, or as null when unset.
		return "BidFristStepBean [ordeId=" + ordeId
				+ ", shopperAlias=" + shopperAlias + ", demandId=" + demandId
				+ ", createTime=" + createTime + ", countDownTime="
				+ countDownTime + ", wedinfo=" + wedinfo + ", qv=" + qv + "]";
	}
}
