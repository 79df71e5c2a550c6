/*
 * Carries one works set between screens through a Parcel. writeToParcel flattens the six fields in
 * a fixed order, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that same order. isChecked is the only field with a setter, so a list can mark a set as chosen
 * before passing it on.
 */
package com.easy.wed2b.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One works set of the works list, passed on as the Parcelable extra "info".
 */
public class SelectWorksInfoBean implements Parcelable {

	private int opusId;
	private String opusTitle;
	private String url;
	private String weddingLocation;
	private String amount;
	/**
	 * Kept as an int and parcelled with writeInt, like opusId.
	 */
	private int isChecked;

	public SelectWorksInfoBean() {
	}

	public int getOpusId() {
		return opusId;
	}

	public String getOpusTitle() {
		return opusTitle;
	}

	public String getUrl() {
		return url;
	}

	public String getWeddingLocation() {
		return weddingLocation;
	}

	public String getAmount() {
		return amount;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	@Override
	public int describeContents() {
		// 0 means the parcelled content holds no file descriptors.
		return 0;
	}

	/**
	 * Write order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(opusId);
		dest.writeString(opusTitle);
		dest.writeString(url);
		dest.writeString(weddingLocation);
		dest.writeString(amount);
		dest.writeInt(isChecked);
	}

	/**
	 * Private, so an instance rebuilt from a Parcel comes only through CREATOR. A new field needs
	 * a read here at the same position as its write.
	 */
	private SelectWorksInfoBean(Parcel source) {
		opusId = source.readInt();
		opusTitle = source.readString();
		url = source.readString();
		weddingLocation = source.readString();
		amount = source.readString();
		isChecked = source.readInt();
	}

	/**
	 * Android looks up this public static CREATOR by name when unparcelling. Without it, the
	 * "info" extra cannot be rebuilt.
	 */
	public static final Parcelable.Creator<SelectWorksInfoBean> CREATOR = new Parcelable.Creator<SelectWorksInfoBean>() {

		@Override
		public SelectWorksInfoBean createFromParcel(Parcel source) {
			return new SelectWorksInfoBean(source);
		}

		@Override
		public SelectWorksInfoBean[] newArray(int size) {
			// The elements start as null. This is used when an array of these beans is
			// unparcelled.
			return new SelectWorksInfoBean[size];
		}
	};
}
