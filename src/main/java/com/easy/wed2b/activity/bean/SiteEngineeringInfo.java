/*
 * Holds the engineering conditions recorded during a venue survey (voltage, load capacity, sound
 * count and power, lumen count, lamp control switch, cable length) plus a record id. It is
 * Serializable with an explicit serialVersionUID. Every value is stored as text, with no parsing
 * or checks.
 */
package com.easy.wed2b.activity.bean;

import java.io.Serializable;

/**
 * 场地踏勘工程状况信息
 * 
 */
public class SiteEngineeringInfo implements Serializable {

	/**
	 * An explicit value keeps earlier serialized copies readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text: a reading such as 220 must be parsed before any comparison, and null means it
	 * was never set.
	 */
	private String hotelValtage;//	酒店电压
	private String siteBearingCapacity;//	场地承重能力
	private String soundNumber;//	声音	
	private String acousticPower;//	声音功率
	private String lumenNumber;//	流明数
	private String lampControlSwitch;//	灯控开关
	private String cableLength;//	线缆长度
	/**
	 * Key of this record; toString lists it last, after all the other fields.
	 */
	private String siteEngineeringId;//场地踏勘工程状况信息主键ID
	public String getHotelValtage() {
		return hotelValtage;
	}
	public void setHotelValtage(String hotelValtage) {
		this.hotelValtage = hotelValtage;
	}
	public String getSiteBearingCapacity() {
		return siteBearingCapacity;
	}
	public void setSiteBearingCapacity(String siteBearingCapacity) {
		this.siteBearingCapacity = siteBearingCapacity;
	}
	public String getSoundNumber() {
		return soundNumber;
	}
	public void setSoundNumber(String soundNumber) {
		this.soundNumber = soundNumber;
	}
	public String getAcousticPower() {
		return acousticPower;
	}
	public void setAcousticPower(String acousticPower) {
		this.acousticPower = acousticPower;
	}
	public String getLumenNumber() {
		return lumenNumber;
	}
	public void setLumenNumber(String lumenNumber) {
		this.lumenNumber = lumenNumber;
	}
	public String getLampControlSwitch() {
		return lampControlSwitch;
	}
	public void setLampControlSwitch(String lampControlSwitch) {
		this.lampControlSwitch = lampControlSwitch;
	}
	public String getCableLength() {
		return cableLength;
	}
	public void setCableLength(String cableLength) {
		this.cableLength = cableLength;
	}
	
	public String getSiteEngineeringId() {
		return siteEngineeringId;
	}
	public void setSiteEngineeringId(String siteEngineeringId) {
		this.siteEngineeringId = siteEngineeringId;
	}
	@Override
	public String toString() {
		return "SiteEngineeringInfo [hotelValtage=" + hotelValtage
				+ ", siteBearingCapacity=" + siteBearingCapacity
				+ ", soundNumber=" + soundNumber + ", acousticPower="
				+ acousticPower + ", lumenNumber=" + lumenNumber
				+ ", lampControlSwitch=" + lampControlSwitch
				+ ", cableLength=" + cableLength + ", siteEngineeringId="
				+ siteEngineeringId + "]";
	}
	
}
