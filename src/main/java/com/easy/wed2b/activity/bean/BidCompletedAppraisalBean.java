/*
 * Holds one completed appraisal: three int level ratings, a text content and a list of image
 * strings, with a toString that prints every field. It stands alone rather than extending
 * AbstractBaseBean.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class BidCompletedAppraisalBean {

	/**
	 * @Fields complexAppraisaLevel : 复杂度评级，商家评级
	 */
	private int complexAppraisaLevel;

	/**
	 * @Fields serviceAttitudeLevel : 服务态度，商家评级
	 */

	private int serviceAttitudeLevel;

	/**
	 * @Fields specialtyAbilityLevel : 专业能力，商家评级
	 */

	private int specialtyAbilityLevel;

	/**
	 * @Fields appraisaContent : 系统评价内容
	 */

	private String appraisaContent;

	/**
	 * @Fields wedImg : 图片
	 */

	private List<String> wedImg;

	/**
	 * The three level fields are plain ints with no range check; an unset level reads 0.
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
	 * The image list is returned and stored by reference, so changes a caller makes to it show up
	 * in this bean.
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
