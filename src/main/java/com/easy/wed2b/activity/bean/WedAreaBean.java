/*
 * Builds up an area choice one level at a time through setters, with an id and a name for each
 * level, and carries it between the picker screens through a Parcel. writeToParcel and the private
 * Parcel constructor move the nine fields in one fixed order: ids with writeInt, names with
 * writeString. CREATOR ties that constructor to Android's unparcelling, and toString lists every
 * field for logs.
 */
package com.easy.wed2b.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The area chosen step by step in the area pickers (country, province, city, county), passed on as
 * the Parcelable extra "wedArea". An id of 0 means that level is not chosen; province 1 stops the
 * picking at province level.
 */
public class WedAreaBean implements Parcelable {

	private int countryId;
	private String countryName;
	private int provinceId;
	private String provinceName;
	private int cityId;
	private String cityName;
	private int xianLevelId;
	private String xianLevelName;
	/**
	 * A flag kept apart from provinceId; it holds a mode, not a province's id.
	 */
	private int province;

	public WedAreaBean() {
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getXianLevelId() {
		return xianLevelId;
	}

	public void setXianLevelId(int xianLevelId) {
		this.xianLevelId = xianLevelId;
	}

	public String getXianLevelName() {
		return xianLevelName;
	}

	public void setXianLevelName(String xianLevelName) {
		this.xianLevelName = xianLevelName;
	}

	/**
	 * Returns the raw int flag, not a boolean, so compare it with 1.
	 */
	public int isProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	@Override
	public String toString() {
		// Unset names print as null and unset ids print as 0.
		return "WedAreaBean [countryId=" + countryId + ", countryName=" + countryName + ", provinceId="
				+ provinceId + ", provinceName=" + provinceName + ", cityId=" + cityId + ", cityName="
				+ cityName + ", xianLevelId=" + xianLevelId + ", xianLevelName=" + xianLevelName
				+ ", province=" + province + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(countryId);
		dest.writeString(countryName);
		dest.writeInt(provinceId);
		dest.writeString(provinceName);
		dest.writeInt(cityId);
		dest.writeString(cityName);
		dest.writeInt(xianLevelId);
		dest.writeString(xianLevelName);
		dest.writeInt(province);
	}

	/**
	 * Reads in exactly the order writeToParcel wrote. A mismatch would shift every later field,
	 * for example reading a name where an id was written.
	 */
	private WedAreaBean(Parcel source) {
		countryId = source.readInt();
		countryName = source.readString();
		provinceId = source.readInt();
		provinceName = source.readString();
		cityId = source.readInt();
		cityName = source.readString();
		xianLevelId = source.readInt();
		xianLevelName = source.readString();
		province = source.readInt();
	}

	/**
	 * Found by name by Android when a "wedArea" extra is read back.
	 */
	public static final Parcelable.Creator<WedAreaBean> CREATOR = new Parcelable.Creator<WedAreaBean>() {

		@Override
		public WedAreaBean createFromParcel(Parcel source) {
			return new WedAreaBean(source);
		}

		@Override
		public WedAreaBean[] newArray(int size) {
			return new WedAreaBean[size];
		}
	};
}
