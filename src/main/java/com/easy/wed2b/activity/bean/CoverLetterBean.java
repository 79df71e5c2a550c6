/*
 * Holds one cover letter's data as plain fields with getters and setters: profile details, a
 * service type code, a recommended-service list, a custom-service block, experience text, a
 * semicolon-joined case list and an advantage text. Integer constants name the two pricing codes
 * and the view-type codes for the letter's display rows. No method validates or derives anything.
 * Each setter stores the value it is given, nested objects and the list included, and each getter
 * hands back that same reference.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class CoverLetterBean {

	/**服务类型（0无报价，1有报价）*/
	public static final int ACTION_GRAB_UNPRICE = 0;
	/**
	 * These two codes are the values the type field uses. An int field starts at 0, so a bean
	 * whose type was never set reads as ACTION_GRAB_UNPRICE.
	 */
	public static final int ACTION_GRAB_PRICE = 1;
	
	/**
	 * ACTION_VIEW_TYPE_RECOMMED:服务推荐
	 */
	public static final int ACTION_VIEW_TYPE_RECOMMED = 3;
	
	/**
	 * ACTION_VIEW_TYPE_BASIC:基本资料，ACTION_VIEW_TYPE_SUPER:特别介绍，ACTION_VIEW_TYPE_CUSTOM:专属客服
	 * ACTION_VIEW_TYPE_EXPIENCE:个人经验，ACTION_VIEW_TYPE_BOTTOM:底部边距, ACTION_VIEW_TYPE_WEDPROPOSAL: 婚礼策划
	 */
	public static final int ACTION_VIEW_TYPE_BASIC = 1;
	/**
	 * With ACTION_VIEW_TYPE_RECOMMED at 3, these eight view codes take the distinct values 1
	 * through 8, so each can be its own case in a switch.
	 */
	public static final int ACTION_VIEW_TYPE_SUPER = 2;
	public static final int ACTION_VIEW_TYPE_CUSTOM = 4;
	public static final int ACTION_VIEW_TYPE_EXPIENCE = 5;
	public static final int ACTION_VIEW_TYPE_BOTTOM = 6;
	public static final int ACTION_VIEW_TYPE_WEDPROPOSAL = 7;
	public static final int ACTION_VIEW_TYPE_LINE = 8;
	
	/**0-基本信息**/
	private String nickname;//昵称
	private String realname;//姓名
	private String website;//工作链接
	private String avatar;//用户头像
	private String shopperAlias;//商户别名
	private String shopperAliasName;
	private String studioName;//工作室名字
	private String aboutmeDetail;//关于我
	private String addressDetail;//工作地址
	/**
	 * Compare against ACTION_GRAB_UNPRICE and ACTION_GRAB_PRICE rather than against literal 0 and
	 * 1.
	 */
	private int type;//服务类型（0无报价，1有报价）
	private String moduleTitle;//2.服务推荐列表2.服务亮点3.婚礼策划案例（有报价）4.综合案例（无报价）5.个人经验
	
	/**2.服务推荐列表**/
	private List<CoverLetterRecommendBean> recommend;
	
	/**4.专属客服**/
	private CoverLetterCustomBean customService;
	
	/**5.个人经验**/
	private String experience;
	
	/**3.综合案例（有报价）  4.综合案例（无报价）**/
	private String opusList;//以";"分号分割
	
	private String advantage;//2.服务亮点

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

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

	public String getStudioName() {
		return studioName;
	}

	public void setStudioName(String studioName) {
		this.studioName = studioName;
	}

	public String getAboutmeDetail() {
		return aboutmeDetail;
	}

	public void setAboutmeDetail(String aboutmeDetail) {
		this.aboutmeDetail = aboutmeDetail;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}
	
	/**
	 * Returns the stored list itself, so adding or removing items through it changes this bean; it
	 * is null until setRecommend is called.
	 */
	public List<CoverLetterRecommendBean> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<CoverLetterRecommendBean> recommend) {
		this.recommend = recommend;
	}

	public CoverLetterCustomBean getCustomService() {
		return customService;
	}

	public void setCustomService(CoverLetterCustomBean customService) {
		this.customService = customService;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	/**
	 * Returns the raw joined text, and callers split it into entries. For example "a;b".split(";")
	 * gives two items, and "a;b;" also gives two, because String.split drops trailing empty
	 * strings.
	 */
	public String getOpusList() {
		return opusList;
	}

	public void setOpusList(String opusList) {
		this.opusList = opusList;
	}

	/**
	 * Builds one line of text by string concatenation; a null field prints as "null", and nested
	 * beans and the list print through their own toString.
	 */
	@Override
	public String toString() {
		return "CoverLetterBean [nickname=" + nickname + ", realname="
				+ realname + ", website=" + website + ", avatar=" + avatar
				+ ", shopperAlias=" + shopperAlias + ", shopperAliasName="
				+ shopperAliasName + ", studioName=" + studioName
				+ ", aboutmeDetail=" + aboutmeDetail + ", addressDetail="
				+ addressDetail + ", recommend=" + recommend
				+ ", customService=" + customService + ", experience="
				+ experience + ", opusList=" + opusList + "]";
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public int getIsgrabprice() {
		return isgrabprice;
	}

	public void setIsgrabprice(int isgrabprice) {
		this.isgrabprice = isgrabprice;
	}

	/**
	 * Declared after its accessors, this holds a value separate from type. Both start at 0, and
	 * setting one never changes the other.
	 */
	private int isgrabprice;

	public String getModuleTitle() {
		return moduleTitle;
	}

	public void setModuleTitle(String moduleTitle) {
		this.moduleTitle = moduleTitle;
	}
}
