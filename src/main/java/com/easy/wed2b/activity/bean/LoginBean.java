/*
 * Login answer whose data is a nested LoginInfo with getters only; every id, including the chat
 * account's, is a string.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * Login answer: the user's ids, kind (shopperAlias), chat account, push tags and the tags the device drops.
 */
public class LoginBean extends AbstractBaseBean {

	private static final long serialVersionUID = 1L;

	private LoginInfo data;

	public LoginInfo getData() {
		return data;
	}

	public static class LoginInfo {
		private String userId;
		private String shopperAlias;
		private String nickname;
		private String userPhone;
		private String openimUserId;
		private String openimPwd;
		/**
		 * tags and deletetags are separate lists, one for the tags to use and one for the tags to
		 * drop.
		 */
		private List<String> tags;
		private List<String> deletetags;

		public String getUserId() {
			return userId;
		}

		public String getShopperAlias() {
			return shopperAlias;
		}

		public String getNickname() {
			return nickname;
		}

		public String getUserPhone() {
			return userPhone;
		}

		public String getOpenimUserId() {
			return openimUserId;
		}

		public String getOpenimPwd() {
			return openimPwd;
		}

		public List<String> getTags() {
			return tags;
		}

		public List<String> getDeletetags() {
			return deletetags;
		}
	}
}
