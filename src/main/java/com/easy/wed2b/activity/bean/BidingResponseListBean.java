/*
 * Models a paged reply list for a bid. The outer bean carries data, data carries a page number and
 * a list of reply entries, and each entry holds the replier, contact way, isphone flag, demand
 * key-value lines and close flag. Both nested types are non-static inner classes. Every instance
 * is therefore tied to an enclosing BidingResponseListBean and must be created from inside that
 * class or as outer.new BidingResponseInfoBean().
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 竞单回复列表数据
 *
 */
public class BidingResponseListBean extends AbstractBaseBean {
	private static final long serialVersionUID = 5281895853863374382L;
	private BidingResponseInfoBean data;

	public BidingResponseInfoBean getData() {
		return data;
	}

	public void setData(BidingResponseInfoBean data) {
		this.data = data;
	}

	/**
	 * page defaults to 0 and list stays null until set, so a reader must check list for null
	 * before iterating it.
	 */
	public class BidingResponseInfoBean {
		private int page;
		private List<BidingResponseDetailBean> list;

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public List<BidingResponseDetailBean> getList() {
			return list;
		}

		public void setList(List<BidingResponseDetailBean> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "BidingResponseInfoBean [page=" + page + ", list=" + list + "]";
		}

	}

	/**
	 * One reply entry; as a non-static inner class it keeps a hidden reference to its enclosing
	 * BidingResponseListBean, though none of its own methods use that reference.
	 */
	public class BidingResponseDetailBean {
		private String nickname;

		private String avatar;

		private String createTime;

		private String orderId;
		/**
		 * 联系方式
		 */
		private String contactway;
		/**
		 * 0签约/1加微信
		 */
		private int isphone;
		/**
		 * 这个人找的人是
		 */
		private String findString;
		/**
		 * 竞单回馈信息
		 */
		private List<DynamicKeyValuesBean> demandMsg;
		/**
		 * 0没有关闭/1关闭
		 */
		private int isClose;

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

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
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

		public String getFindString() {
			return findString;
		}

		public void setFindString(String findString) {
			this.findString = findString;
		}

		public List<DynamicKeyValuesBean> getDemandMsg() {
			return demandMsg;
		}

		public void setDemandMsg(List<DynamicKeyValuesBean> demandMsg) {
			this.demandMsg = demandMsg;
		}

		public int getIsClose() {
			return isClose;
		}

		public void setIsClose(int isClose) {
			this.isClose = isClose;
		}

		@Override
		public String toString() {
			// Prints all nine fields of the entry, with demandMsg printed through the list's own
			// toString.
			return "BidingResponseDetailBean [nickname=" + nickname + ", avatar=" + avatar + ", createTime="
					+ createTime + ", orderId=" + orderId + ", contactway=" + contactway + ", isphone=" + isphone
					+ ", findString=" + findString + ", demandMsg=" + demandMsg + ", isClose=" + isClose + "]";
		}

	}

	@Override
	public String toString() {
		// The concatenation calls data's own toString, so the nested page and list appear here; a
		// data that was never set prints as "null".
		return "BidingResponseListBean [data=" + data + "]";
	}

}
