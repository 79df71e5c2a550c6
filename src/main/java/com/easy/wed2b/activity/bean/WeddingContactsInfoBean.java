/*
 * Describes one contact entry as mapped from JSON by Gson, together with page and viewType, which
 * sit beside the server fields. Every field is a plain string or int with a direct getter and
 * setter, and only shopper_uid and create_time carry explicit JSON key names. Unlike the other
 * beans here, this class extends nothing.
 */
package com.easy.wed2b.activity.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 联系人
 * 
 */
public class WeddingContactsInfoBean {
	/**
	 * Six public int constants valued 0 through 5; this class stores viewType as a plain int and
	 * does not check it against them.
	 */
	public static final int ACTION_VIEWTYPE_CONTACT_0 = 0;
	public static final int ACTION_VIEWTYPE_CONTACT_1 = 1;
	public static final int ACTION_VIEWTYPE_CONTACT_2 = 2;
	public static final int ACTION_VIEWTYPE_CONTACT_3 = 3;
	public static final int ACTION_VIEWTYPE_CONTACT_4 = 4;
	public static final int ACTION_VIEWTYPE_CONTACT_5 = 5;

	private String uid;
	/**
	 * The field keeps its underscore name, so its accessors are getShop_map_id and setShop_map_id.
	 */
	private String shop_map_id;
	private String username;
	private String phone;
	private int status;
	private int type;
	/**
	 * Gson fills this field from the JSON key shopper_uid, so renaming the Java field leaves
	 * parsing unchanged as long as the annotation stays.
	 */
	@SerializedName(value = "shopper_uid")
	private int shopperUid;
	/**
	 * Read from create_time and kept as a String, so no date parsing happens here.
	 */
	@SerializedName(value = "create_time")
	private String createTime;
	private String avatar;
	private String aliasname;
	private String addressbookId;
	/**
	 * An int rather than a boolean, so it keeps whatever number is set, and 0 when nothing is.
	 */
	private int isYijie;
	/**
	 * Both page and viewType default to 0 until set.
	 */
	private int page;//页码
	private int viewType;//视图类型

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getShop_map_id() {
		return shop_map_id;
	}

	public void setShop_map_id(String shop_map_id) {
		this.shop_map_id = shop_map_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getShopperUid() {
		return shopperUid;
	}

	public void setShopperUid(int shopperUid) {
		this.shopperUid = shopperUid;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAliasname() {
		return aliasname;
	}

	public void setAliasname(String aliasname) {
		this.aliasname = aliasname;
	}

	public String getAddressbookId() {
		return addressbookId;
	}

	public void setAddressbookId(String addressbookId) {
		this.addressbookId = addressbookId;
	}

	public int getIsYijie() {
		return isYijie;
	}

	public void setIsYijie(int isYijie) {
		this.isYijie = isYijie;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	@Override
	public String toString() {
		return "WeddingContactsInfoBean [uid=" + uid + ", shop_map_id="
				+ shop_map_id + ", username=" + username + ", phone=" + phone
				+ ", status=" + status + ", type=" + type + ", shopperUid="
				+ shopperUid + ", createTime=" + createTime + ", avatar="
				+ avatar + ", aliasname=" + aliasname + ", addressbookId="
				+ addressbookId + ", isYijie=" + isYijie + ", page=" + page
				+ ", viewType=" + viewType + "]";
	}

	

}
