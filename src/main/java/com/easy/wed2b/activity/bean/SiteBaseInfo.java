/*
 * Holds the basic wedding facts recorded during a venue survey: colour tone, wedding type, table
 * counts, venue and stage dimensions, and a record id. It is Serializable with a fixed
 * serialVersionUID, so it can be stored or passed whole. Every value is kept as text, with no unit
 * or range checks.
 */
package com.easy.wed2b.activity.bean;

import java.io.Serializable;

/**
 * 场地踏勘婚礼基础信息
 * 
 */
public class SiteBaseInfo implements Serializable {
	/**
	 * An explicit value keeps older serialized copies readable after fields are added; fields
	 * missing from an old copy come back as null.
	 */
	private static final long serialVersionUID = 1L;
	private String hotelMainTone;//	酒店主色调
	private String weddingType;//	婚礼类型
	/**
	 * Text, not a number: callers must parse it and handle null or non-numeric input themselves.
	 */
	private String mostDesk;//	酒店最大桌数高亮
	private String preDesk;//	酒店最大桌数
	/**
	 * The sizes are separate strings, so an area must be computed by the caller after parsing. A
	 * length of 20 and a width of 15 give 300, in whatever unit the values use.
	 */
	private String siteSizeLong;//	酒店场地面积--长
	private String siteSizeWidth;//	酒店场地面积--宽
	private String siteSizeHeight;//	酒店场地面积--高
	private String stageSizeLong;//	舞台大小--长
	private String stageSizeWidth;//	舞台大小--宽
	private String stageSizeHeight;//	舞台大小--高
	/**
	 * Identifies this record; like the other fields it is set only through its setter and can stay
	 * null.
	 */
	private String siteBaseId;//基础信息主键ID
	public String getHotelMainTone() {
		return hotelMainTone;
	}
	public void setHotelMainTone(String hotelMainTone) {
		this.hotelMainTone = hotelMainTone;
	}
	public String getWeddingType() {
		return weddingType;
	}
	public void setWeddingType(String weddingType) {
		this.weddingType = weddingType;
	}
	public String getMostDesk() {
		return mostDesk;
	}
	public void setMostDesk(String mostDesk) {
		this.mostDesk = mostDesk;
	}
	public String getPreDesk() {
		return preDesk;
	}
	public void setPreDesk(String preDesk) {
		this.preDesk = preDesk;
	}
	public String getSiteSizeLong() {
		return siteSizeLong;
	}
	public void setSiteSizeLong(String siteSizeLong) {
		this.siteSizeLong = siteSizeLong;
	}
	public String getSiteSizeWidth() {
		return siteSizeWidth;
	}
	public void setSiteSizeWidth(String siteSizeWidth) {
		this.siteSizeWidth = siteSizeWidth;
	}
	public String getSiteSizeHeight() {
		return siteSizeHeight;
	}
	public void setSiteSizeHeight(String siteSizeHeight) {
		this.siteSizeHeight = siteSizeHeight;
	}
	public String getStageSizeLong() {
		return stageSizeLong;
	}
	public void setStageSizeLong(String stageSizeLong) {
		this.stageSizeLong = stageSizeLong;
	}
	public String getStageSizeWidth() {
		return stageSizeWidth;
	}
	public void setStageSizeWidth(String stageSizeWidth) {
		this.stageSizeWidth = stageSizeWidth;
	}
	public String getStageSizeHeight() {
		return stageSizeHeight;
	}
	public void setStageSizeHeight(String stageSizeHeight) {
		this.stageSizeHeight = stageSizeHeight;
	}
	
	public String getSiteBaseId() {
		return siteBaseId;
	}
	public void setSiteBaseId(String siteBaseId) {
		this.siteBaseId = siteBaseId;
	}
	@Override
	public String toString() {
		return "SiteBaseInfo [hotelMainTone=" + hotelMainTone
				+ ", weddingType=" + weddingType + ", mostDesk=" + mostDesk
				+ ", preDesk=" + preDesk + ", siteSizeLong=" + siteSizeLong
				+ ", siteSizeWidth=" + siteSizeWidth + ", siteSizeHeight="
				+ siteSizeHeight + ", stageSizeLong=" + stageSizeLong
				+ ", stageSizeWidth=" + stageSizeWidth + ", stageSizeHeight="
				+ stageSizeHeight + ", siteBaseId=" + siteBaseId + "]";
	}
	

}
