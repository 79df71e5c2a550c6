/*
 * Gathers one venue survey: survey time, hotel and hall names, location, a short description, the
 * items to set up, site photos, a linked work, and the two nested records SiteBaseInfo and
 * SiteEngineeringInfo. It does not itself implement Serializable, so it cannot go through Java
 * serialization the way its two nested records can.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 场地踏勘详细信息Bean类
 * 
 */
public class SiteExplorationBeanInfo {
	private String sitelookTime;//	踏勘时间
	private String sitename;//	酒店名称
	private String hallname;//	宴会厅名称
	private String sitePlace;//	场地位置
	private String siteSpecificPlace;//	场地具体位置
	private String content;//	简单介绍
	/**
	 * Item names as plain strings; null when no list was set.
	 */
	private List<String> siteGoods;//	布置物品
	private List<ImageBeanInfo> images;//	场地照片列表
	/**
	 * A single linked work, reusing the SelectWorksInfoBean type from the works selection list.
	 */
	private SelectWorksInfoBean opusInfo;//	作品
	/**
	 * Nested records are held by reference, so changing one obtained through getBaseInfo or
	 * getEngineeringInfo changes what this object holds.
	 */
	private SiteBaseInfo baseInfo;//	婚礼基础
	private SiteEngineeringInfo engineeringInfo;//	场地工程
	public String getSitelookTime() {
		return sitelookTime;
	}
	public void setSitelookTime(String sitelookTime) {
		this.sitelookTime = sitelookTime;
	}
	public String getSitename() {
		return sitename;
	}
	public void setSitename(String sitename) {
		this.sitename = sitename;
	}
	public String getHallname() {
		return hallname;
	}
	public void setHallname(String hallname) {
		this.hallname = hallname;
	}
	public String getSitePlace() {
		return sitePlace;
	}
	public void setSitePlace(String sitePlace) {
		this.sitePlace = sitePlace;
	}
	public String getSiteSpecificPlace() {
		return siteSpecificPlace;
	}
	public void setSiteSpecificPlace(String siteSpecificPlace) {
		this.siteSpecificPlace = siteSpecificPlace;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public List<String> getSiteGoods() {
		return siteGoods;
	}
	public void setSiteGoods(List<String> siteGoods) {
		this.siteGoods = siteGoods;
	}
	public List<ImageBeanInfo> getImages() {
		return images;
	}
	public void setImages(List<ImageBeanInfo> images) {
		this.images = images;
	}
	public SelectWorksInfoBean getOpusInfo() {
		return opusInfo;
	}
	public void setOpusInfo(SelectWorksInfoBean opusInfo) {
		this.opusInfo = opusInfo;
	}
	public SiteBaseInfo getBaseInfo() {
		return baseInfo;
	}
	public void setBaseInfo(SiteBaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}
	public SiteEngineeringInfo getEngineeringInfo() {
		return engineeringInfo;
	}
	public void setEngineeringInfo(SiteEngineeringInfo engineeringInfo) {
		this.engineeringInfo = engineeringInfo;
	}
	@Override
	public String toString() {
		// Prints every field, including the nested records and lists through their own toString.
		return "SiteExplorationBeanInfo [sitelookTime=" + sitelookTime
				+ ", sitename=" + sitename + ", hallname=" + hallname
				+ ", sitePlace=" + sitePlace + ", siteSpecificPlace="
				+ siteSpecificPlace + ", content=" + content + ", siteGoods="
				+ siteGoods + ", images=" + images + ", opusInfo=" + opusInfo
				+ ", baseInfo=" + baseInfo + ", engineeringInfo="
				+ engineeringInfo + "]";
	}
	
}
