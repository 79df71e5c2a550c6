/*
 * Holds one appraisal of a demand: three integer ratings, a text body and a list of wedding image
 * strings, each behind a plain getter and setter.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class DemandDetailAppraisalBean {

	/**
	 * 复杂程度评价分数（1-5之间）
	 */
	private int complexAppraisaLevel;

	/**
	 * 服务态度评价分数（1-5之间）
	 */
	private int serviceAttitudeLevel;

	/**
	 * 专业能力评价分数（1-5之间）
	 */
	private int specialtyAbilityLevel;

	/**
	 * 评价内容
	 */
	private String appraisaContent;

	/**
	 * 婚礼照片
	 */
	private List<String> wedImg;

	/**
	 * Returns the stored value without a range check. The setter accepts any int, so a score
	 * outside 1 to 5, or 0 when never set, passes through unchanged.
	 */
	public int getComplexAppraisaLevel() {
		return complexAppraisaLevel;
	}

	public void setComplexAppraisaLevel(int complexAppraisaLevel) {
		this.complexAppraisaLevel = complexAppraisaLevel;
	}

	public int getServiceAttitudeLevel() {
		return serviceAttitudeLevel;
	}

	public void setServiceAttitudeLevel(int serviceAttitudeLevel) {
		this.serviceAttitudeLevel = serviceAttitudeLevel;
	}

	public int getSpecialtyAbilityLevel() {
		return specialtyAbilityLevel;
	}

	public void setSpecialtyAbilityLevel(int specialtyAbilityLevel) {
		this.specialtyAbilityLevel = specialtyAbilityLevel;
	}

	public String getAppraisaContent() {
		return appraisaContent;
	}

	public void setAppraisaContent(String appraisaContent) {
		this.appraisaContent = appraisaContent;
	}

	/**
	 * Returns the stored list reference, which is null until setWedImg runs; changes made through
	 * it alter this bean.
	 */
	public List<String> getWedImg() {
		return wedImg;
	}

	public void setWedImg(List<String> wedImg) {
		this.wedImg = wedImg;
	}

	@Override
	public String toString() {
		return "BidCompletedAppraisalBean [complexAppraisaLevel="
				+ complexAppraisaLevel + ", serviceAttitudeLevel="
				+ serviceAttitudeLevel + ", specialtyAbilityLevel="
				+ specialtyAbilityLevel + ", appraisaContent=" + appraisaContent
				+ ", wedImg=" + wedImg + "]";
	}

}
