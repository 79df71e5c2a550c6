/*
 * One row in a partner-selection list: shopper alias and display name, three string fields named
 * wdy, hlgp and hspz, a title, a view type and a checked flag. The class constants name the int
 * values for viewType and isChecked; the setters do not check incoming values against them.
 */
package com.easy.wed2b.activity.bean;

public class FindPartnerInfoBean  extends AbstractBaseBean{
	private static final long serialVersionUID = -5595486610112557337L;
	
	private String shopperAlias;
	private String shopperAliasName;
	private String wdy;
	private String hlgp;
	private String hspz;
	/**
	 * Meant to take one of the ACTION_VIEWTYPE_* values, 0 to 3; any other int is stored as given.
	 */
	private int viewType;
	private String title;
	/**
	 * 1 means checked and 0 unchecked, per the ACTION_CHECKEDBOX_* constants; an int field
	 * defaults to 0, so a new bean starts unchecked.
	 */
	private int isChecked;

	public static final int ACTION_VIEWTYPE_CONTENT=0;
	public static final int ACTION_VIEWTYPE_TITLE=1;
	public static final int ACTION_VIEWTYPE_TRANSPARENT=2;
	public static final int ACTION_VIEWTYPE_CONTENT_INFO=3;
	public static final int ACTION_CHECKEDBOX_CHECKED=1;
	public static final int ACTION_CHECKEDBOX_UNCHECKED=0;
	
	public String getShopperAlias() {
		return shopperAlias;
	}

	public void setShopperAlias(String shopperAlias) {
		this.shopperAlias = shopperAlias;
	}

	public String getShopperAliasName() {
		return shopperAliasName;
	}

	public void setShopperAliasName(String shopperAliasName) {
		this.shopperAliasName = shopperAliasName;
	}

	public String getWdy() {
		return wdy;
	}

	public void setWdy(String wdy) {
		this.wdy = wdy;
	}

	public String getHlgp() {
		return hlgp;
	}

	public void setHlgp(String hlgp) {
		this.hlgp = hlgp;
	}

	public String getHspz() {
		return hspz;
	}

	public void setHspz(String hspz) {
		this.hspz = hspz;
	}

	/**
	 * Prints only the five string fields from shopperAlias to hspz.
	 */
	@Override
	public String toString() {
		return "PublishSelectRoleInfoBean [shopperAlias=" + shopperAlias
				+ ", shopperAliasName=" + shopperAliasName + ", wdy=" + wdy
				+ ", hlgp=" + hlgp + ", hspz=" + hspz + "]";
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}
}
