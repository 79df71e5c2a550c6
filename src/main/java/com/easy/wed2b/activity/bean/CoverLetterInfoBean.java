/*
 * Carries the content section of a cover letter: advantage text, a list of recommend beans called
 * prices, a custom-service block, experience, a semicolon-separated case list, advise text, an
 * isgrabprice flag, and two DynamicKeyValuesBean entries for work description and additional
 * remark. It uses the same recommend and custom-service types as CoverLetterBean, so a change to
 * those classes affects both beans. Every member is a plain getter or setter with no checks.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class CoverLetterInfoBean {

	private String advantage;
	/**
	 * Has the same element type as CoverLetterBean's recommend list and is held by reference, so
	 * edits made through getPrices show up here.
	 */
	private List<CoverLetterRecommendBean> prices;// 服务组合
	private CoverLetterCustomBean customservice;// 专属客服
	private String experience;// 个人经验
	private String opusList;// 综合案例 以;分隔
	private String advise;//客服建议
	/**
	 * Starts at 0 when not set, and no constants in this class name its values.
	 */
	private int isgrabprice;
	private DynamicKeyValuesBean workDescription;
	private DynamicKeyValuesBean additionalRemark;


	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public List<CoverLetterRecommendBean> getPrices() {
		return prices;
	}

	public void setPrices(List<CoverLetterRecommendBean> prices) {
		this.prices = prices;
	}

	public CoverLetterCustomBean getCustomservice() {
		return customservice;
	}

	public void setCustomservice(CoverLetterCustomBean customservice) {
		this.customservice = customservice;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getOpusList() {
		return opusList;
	}

	public void setOpusList(String opusList) {
		this.opusList = opusList;
	}

	public int getIsgrabprice() {
		return isgrabprice;
	}

	public void setIsgrabprice(int isgrabprice) {
		this.isgrabprice = isgrabprice;
	}

	public DynamicKeyValuesBean getWorkDescription() {
		return workDescription;
	}

	public void setWorkDescription(DynamicKeyValuesBean workDescription) {
		this.workDescription = workDescription;
	}

	public DynamicKeyValuesBean getAdditionalRemark() {
		return additionalRemark;
	}

	public void setAdditionalRemark(DynamicKeyValuesBean additionalRemark) {
		this.additionalRemark = additionalRemark;
	}

	public String getAdvise() {
		return advise;
	}

	public void setAdvise(String advise) {
		this.advise = advise;
	}

	@Override
	public String toString() {
		return "CoverLetterInfoBean [advantage=" + advantage + ", prices="
				+ prices + ", customservice=" + customservice + ", experience="
				+ experience + ", opusList=" + opusList + ", advise=" + advise
				+ ", isgrabprice=" + isgrabprice + ", workDescription="
				+ workDescription + ", additionalRemark=" + additionalRemark
				+ "]";
	}
}
