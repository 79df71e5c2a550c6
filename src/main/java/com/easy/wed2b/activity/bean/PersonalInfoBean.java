/*
 * Holds a user profile on top of AbstractBaseBean: phone, avatar, real name, an about-me text,
 * product and company names, several rating and ability values, service type, earnest money and a
 * list of certificate image strings. Every value, including the points, rating and money figures,
 * is kept as a String, so any arithmetic or comparison needs parsing first. The fields are plain
 * storage, null until filled through the setters.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class PersonalInfoBean extends AbstractBaseBean {

	private static final long serialVersionUID = 3887865737743269706L;
	
	private String phone;
	private String avatar;
	private String realname;
	private String aboutmeDetail;
	private String productName;
	/**
	 * A score kept as text; compare it numerically only after parsing, since as strings "9" sorts
	 * after "10".
	 */
	private String integrityPoints;
	private String serviceAttitude;
	private String specialAbility;
	private String serviceType;
	/**
	 * A money amount kept as text, such as "500.00"; parse it before adding it to anything.
	 */
	private String earnestMoney;
	/**
	 * Exposed as the bean property certImg through getCertImg and setCertImg, while the field
	 * itself is named certiImg; tooling that matches by field name sees certiImg.
	 */
	private List<String> certiImg;
	
	private String comAbility;
	private String company;
	
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getAboutmeDetail() {
		return aboutmeDetail;
	}

	public void setAboutmeDetail(String aboutmeDetail) {
		this.aboutmeDetail = aboutmeDetail;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}


	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getIntegrityPoints() {
		return integrityPoints;
	}

	public void setIntegrityPoints(String integrityPoints) {
		this.integrityPoints = integrityPoints;
	}

	public String getServiceAttitude() {
		return serviceAttitude;
	}

	public void setServiceAttitude(String serviceAttitude) {
		this.serviceAttitude = serviceAttitude;
	}

	public String getSpecialAbility() {
		return specialAbility;
	}

	public void setSpecialAbility(String specialAbility) {
		this.specialAbility = specialAbility;
	}
	

	public String getComAbility() {
		return comAbility;
	}

	public void setComAbility(String comAbility) {
		this.comAbility = comAbility;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public List<String> getCertImg() {
		return certiImg;
	}

	public void setCertImg(List<String> certiImg) {
		this.certiImg = certiImg;
	}

	/**
	 * Lists every field except earnestMoney, starting with productName; the certificate list
	 * prints through List.toString, for example [a.jpg, b.jpg].
	 */
	@Override
	public String toString() {
		return "PersonalInfoBean [productName=" + productName + ", phone="
				+ phone + ", avatar=" + avatar + ", realname=" + realname
				+ ", aboutmeDetail=" + aboutmeDetail + ", company=" + company
				+ ", integrityPoints=" + integrityPoints
				+ ", serviceAttitude=" + serviceAttitude + ", specialAbility="
				+ specialAbility + ", comAbility=" + comAbility
				+ ", serviceType=" + serviceType + ", certImg=" + certiImg + "]";
	}

	public String getEarnestMoney() {
		return earnestMoney;
	}

	public void setEarnestMoney(String earnestMoney) {
		this.earnestMoney = earnestMoney;
	}

}
