/*
 * One row of point data: integrity, complex-ability, service-attitude and specialty-ability
 * points, a complex-ability description, a cause, and a point value with its time, all as strings,
 * plus an int view type. The five int constants name the view types. Nothing in the class checks
 * viewType against them, and one bean can carry any mix of these fields.
 */
package com.easy.wed2b.activity.bean;

public class IntergralBean extends AbstractBaseBean{
	private static final long serialVersionUID = -5645981143638173141L;
	
	/**
	 * View type values run from 0 to 4; the last constant uses an ACTIVITY_ prefix while the
	 * others use ACTION_, so a search by prefix misses it.
	 */
	public static final int  ACTION_VIEW_TYPE_TRANSPARENT=0;
	public static final int  ACTION_VIEW_TYPE_INTEGRITY=1;
	public static final int  ACTION_VIEW_TYPE_INEGRITY_DETAIL=2;
	public static final int  ACTION_VIEW_TYPE_COMPLEX=3;
	public static final int ACTIVITY_VIEW_TYPE_DYB=4;
	
	
	/**信誉积分**/
	private String integrityPoint;
	
	/**综合能力积分**/
	private String complexAbilityPoint;
	
	/**综合能力描述**/
	private String complexAbilityDescribe;
	
	/**服务态度积分**/
	private String serviceAttitudePoint;
	
	/**专业能力积分**/
	private String specialAbilityPoint;
	
	/**原因描述**/
	private String cause;
	
	/**积分**/
	private String point;
	
	/**积分获取时间**/
	private String dateTime;
	
	/**
	 * Defaults to 0 when never set, which equals ACTION_VIEW_TYPE_TRANSPARENT.
	 */
	private int viewType;

	public String getIntegrityPoint() {
		return integrityPoint;
	}

	public void setIntegrityPoint(String integrityPoint) {
		this.integrityPoint = integrityPoint;
	}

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

	public String getServiceAttitudePoint() {
		return serviceAttitudePoint;
	}

	public void setServiceAttitudePoint(String serviceAttitudePoint) {
		this.serviceAttitudePoint = serviceAttitudePoint;
	}

	/**
	 * The accessor names say Specialty while the field says special; toString prints the value
	 * under the accessor's name.
	 */
	public String getSpecialtyAbilityPoint() {
		return specialAbilityPoint;
	}

	public void setSpecialtyAbilityPoint(String specialAbilityPoint) {
		this.specialAbilityPoint = specialAbilityPoint;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * Prints every field, including viewType.
	 */
	@Override
	public String toString() {
		return "IntergralBean [integrityPoint=" + integrityPoint + ", complexAbilityPoint=" + complexAbilityPoint
				+ ", complexAbilityDescribe=" + complexAbilityDescribe + ", serviceAttitudePoint=" + serviceAttitudePoint
				+ ", specialtyAbilityPoint=" + specialAbilityPoint + ", cause=" + cause + ", point=" + point
				+ ", dateTime=" + dateTime + ", viewType=" + viewType + "]";
	}
	
}
