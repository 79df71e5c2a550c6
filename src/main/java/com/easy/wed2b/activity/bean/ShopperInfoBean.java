/*
 * Wraps the shop details for a new contract in the common base bean. The outer class adds only
 * data, and the nested bean holds the avatar, name, earnest money, share text and link, all
 * read-only.
 */
package com.easy.wed2b.activity.bean;

/**
 * The shop's info for a new contract and its share text.
 */
public class ShopperInfoBean extends AbstractBaseBean {

	private static final long serialVersionUID = 3017375220482498139L;

	/**
	 * Null until it is filled from outside, so check it before reading the details.
	 */
	private ShopperInfoDetailBean data;

	public ShopperInfoDetailBean getData() {
		return data;
	}

	/**
	 * Static, so it can be created without an outer instance.
	 */
	public static class ShopperInfoDetailBean {

		private String avatar;
		private String nickname;
		private String earnestMoney;
		private String shareTitle;
		private String shareContent;
		private String url;

		public String getAvatar() {
			return avatar;
		}

		public String getNickname() {
			return nickname;
		}

		public String getEarnestMoney() {
			return earnestMoney;
		}

		public String getShareTitle() {
			return shareTitle;
		}

		public String getShareContent() {
			return shareContent;
		}

		public String getUrl() {
			return url;
		}
	}
}
