/*
 * Holds the parameters decoded from an in-page app link as plain fields. Only type and callTel
 * have setters. Every other field can only be read, so it stays null unless something fills the
 * fields from outside.
 */
package com.easy.wed2b.activity.bean;

import java.io.Serializable;

/**
 * Parameters of an in-page app link (easywed://...?params=<json>); type picks the action.
 */
public class SchemeParamsBean implements Serializable {

	/**
	 * Fixes the serialized form's version, so a stored or passed instance still reads back after
	 * the class is rebuilt, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -8907186339906318643L;

	/**
	 * An int defaults to 0 when the link never sets it.
	 */
	private int type;
	private String url;
	private String detailUrl;
	private String title;
	private String desc;
	private String imgUrl;
	private String avatar;
	private String nickname;
	private String currentshopperaliasname;
	private String sharelink;
	private String toUid;
	private String tagId;
	private String shareTitle;
	private String shareDesc;
	private String callTel;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCurrentshopperaliasname() {
		return currentshopperaliasname;
	}

	public String getSharelink() {
		return sharelink;
	}

	public String getToUid() {
		return toUid;
	}

	public String getTagId() {
		return tagId;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public String getCallTel() {
		return callTel;
	}

	public void setCallTel(String callTel) {
		this.callTel = callTel;
	}
}
