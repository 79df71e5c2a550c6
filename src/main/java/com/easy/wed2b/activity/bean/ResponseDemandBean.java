package com.easy.wed2b.activity.bean;

/**
 * Answer to responding to a demand: data holds the new order id.
 */
public class ResponseDemandBean extends AbstractBaseBean {

	private static final long serialVersionUID = -3692030070762553288L;

	private ResponseDemandInfo data;

	public ResponseDemandInfo getData() {
		return data;
	}

	public static class ResponseDemandInfo {

		private String orderId;

		public String getOrderId() {
			return orderId;
		}
	}
}
