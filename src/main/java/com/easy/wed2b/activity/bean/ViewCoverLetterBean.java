/*
 * Holds the data for one cover-letter view: a user's profile fields as plain strings plus one
 * nested CoverLetterInfoBean for the letter itself. Each field is reached only through its own
 * getter and setter, with no checks or conversion, and toString prints every field, printing the
 * nested bean through its own toString.
 */
package com.easy.wed2b.activity.bean;

/**
 * 推荐信
 * 
 */
public class ViewCoverLetterBean extends AbstractBaseBean {
	private static final long serialVersionUID = 6223115474910080830L;


	private String uid;
	private String nickname;
	private String realname;
	private String website;
	private String avatar;
	/**
	 * shopperAlias and shopperAliasName are stored as two independent strings; nothing here keeps
	 * one in step with the other.
	 */
	private String shopperAlias;
	private String shopperAliasName;

	/**
	 * Free-text profile fields; the setters store null or empty strings exactly as given.
	 */
	private String studioName;
	private String aboutmeDetail;
	private String addressDetail;
	/**
	 * Stays null until setRecommendLetter is called; a null here prints as the text null in
	 * toString.
	 */
	private CoverLetterInfoBean recommendLetter;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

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

	public CoverLetterInfoBean getRecommendLetter() {
		return recommendLetter;
	}

	public void setRecommendLetter(CoverLetterInfoBean recommendLetter) {
		this.recommendLetter = recommendLetter;
	}

	/**
	 * String concatenation turns every unset field into the text null, so a partly filled bean
	 * still prints all its field names.
	 */
	@Override
	public String toString() {
		return "ViewCoverLetterBean [uid=" + uid + ", nickname=" + nickname
				+ ", realname=" + realname + ", website=" + website
				+ ", avatar=" + avatar + ", shopperAlias=" + shopperAlias
				+ ", shopperAliasName=" + shopperAliasName + ", studioName="
				+ studioName + ", aboutmeDetail=" + aboutmeDetail
				+ ", addressDetail=" + addressDetail + ", recommendLetter="
				+ recommendLetter + "]";
	}



}
