/*
 * Wraps a pair of counters, recommendCount and responseCount, as the data payload of an
 * AbstractBaseBean subclass.
 */
package com.easy.wed2b.activity.bean;

public class BidingDemandBean extends AbstractBaseBean {

	private static final long serialVersionUID = 1260014025760096049L;
	
	/**
	 * @Fields data : 竞标状态信息
	 */
	private BidingDemandInfoBean data;
	
	public BidingDemandInfoBean getData() {
		return data;
	}

	public void setData(BidingDemandInfoBean data) {
		this.data = data;
	}
	
	/**
	 * BidingDemandInfoBean is a non-static inner class, so code outside an instance must create it
	 * as bean.new BidingDemandInfoBean(); both counts read 0 until set.
	 */
	public class BidingDemandInfoBean {
		/**
		 * @Fields recommendCount : 推荐数量
		 */
		private int recommendCount;
		
		/**
		 * @Fields responseCount : 响应需求数量
		 */
		private int responseCount;

		public int getRecommendCount() {
			return recommendCount;
		}

		public void setRecommendCount(int recommendCount) {
			this.recommendCount = recommendCount;
		}

		public int getResponseCount() {
			return responseCount;
		}

		public void setResponseCount(int responseCount) {
			this.responseCount = responseCount;
		}
	}
	
}
