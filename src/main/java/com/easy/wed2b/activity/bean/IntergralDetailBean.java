/*
 * Point summary for one subject: an integrity point with a list of IntegrityPointBean detail
 * entries, plus a complex-ability point and description and service-attitude and specialty-ability
 * points, all as strings. Unlike IntergralBean it has no view type, point, cause or time. Getters
 * and setters pass values and the list reference straight through.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class IntergralDetailBean extends AbstractBaseBean{
	private static final long serialVersionUID = -5645981143638173141L;
	/**信誉积分**/
	private String integrityPoint;
	
	/**信誉积分详情 **/
	private List<IntegrityPointBean> integrityPointDetail ;
	
	/**综合能力积分**/
	private String complexAbilityPoint;
	
	/**综合能力描述**/
	private String complexAbilityDescribe;
	
	/**服务态度积分**/
	private String serviceAttitudePoint;
	
	/**专业能力积分**/
	private String specialAbilityPoint;

	public String getComplexAbilityPoint() {
		return complexAbilityPoint;
	}

	public void setComplexAbilityPoint(String complexAbilityPoint) {
		this.complexAbilityPoint = complexAbilityPoint;
	}

	public String getComplexAbilityDescribe() {
		return complexAbilityDescribe;
	}

	public void setComplexAbilityDescribe(String complexAbilityDescribe) {
		this.complexAbilityDescribe = complexAbilityDescribe;
	}

	public String getIntegrityPoint() {
		return integrityPoint;
	}

	public void setIntegrityPoint(String integrityPoint) {
		this.integrityPoint = integrityPoint;
	}

	/**
	 * Returns the stored list itself, or null if it was never set; callers that add to the
	 * returned list change this bean's data.
	 */
	public List<IntegrityPointBean> getIntegrityPointDetail() {
		return integrityPointDetail;
	}

	public void setIntegrityPointDetail(List<IntegrityPointBean> integrityPointDetail) {
		this.integrityPointDetail = integrityPointDetail;
	}
	
	public String getServiceAttitudePoint() {
		return serviceAttitudePoint;
	}

	public void setServiceAttitudePoint(String serviceAttitudePoint) {
		this.serviceAttitudePoint = serviceAttitudePoint;
	}

	/**
	 * Named Specialty while the field is specialAbilityPoint; toString also uses the Specialty
	 * name.
	 */
	public String getSpecialtyAbilityPoint() {
		return specialAbilityPoint;
	}

	public void setSpecialtyAbilityPoint(String specialAbilityPoint) {
		this.specialAbilityPoint = specialAbilityPoint;
	}

	/**
	 * Prints the detail list through each IntegrityPointBean's own toString.
	 */
	@Override
	public String toString() {
		return "IntergralDetailBean [integrityPoint=" + integrityPoint + ", integrityPointDetail="
				+ integrityPointDetail + ", complexAbilityPoint=" + complexAbilityPoint + ", complexAbilityDescribe="
				+ complexAbilityDescribe + ", serviceAttitudePoint=" + serviceAttitudePoint + ", specialtyAbilityPoint="
				+ specialAbilityPoint + "]";
	}
	
}
