/*
 * Holds four independent order counts, one per working state named in the field comment, each 0
 * until set. No total is kept; a caller that needs one sums them, for example 3 + 5 + 2 + 1 gives
 * 11 orders.
 */
package com.easy.wed2b.activity.bean;

public class PlannerOrderStatusBean {
	
	//各工作状态的订单数：跟踪中、已签单、已结单、签单失败
	private int followingCount;
	private int signedCount;
	private int overedCount;
	private int failedCount;
	public int getFollowingCount() {
		return followingCount;
	}
	public void setFollowingCount(int followingCount) {
		this.followingCount = followingCount;
	}
	public int getSignedCount() {
		return signedCount;
	}
	public void setSignedCount(int signedCount) {
		this.signedCount = signedCount;
	}
	public int getOveredCount() {
		return overedCount;
	}
	public void setOveredCount(int overedCount) {
		this.overedCount = overedCount;
	}
	public int getFailedCount() {
		return failedCount;
	}
	public void setFailedCount(int failedCount) {
		this.failedCount = failedCount;
	}
	/**
	 * Prints all four counts in declaration order.
	 */
	@Override
	public String toString() {
		return "PlannerOrderStatusBean [followingCount=" + followingCount
				+ ", signedCount=" + signedCount + ", overedCount="
				+ overedCount + ", failedCount=" + failedCount + "]";
	}

}
