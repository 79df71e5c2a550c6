/*
 * Holds trusteeship totals (all, has, no) and back-amount totals (all, has, no), each as a string,
 * plus a list of FundingDetailPartInfoBean records, and moves them across an Android Parcel.
 * writeToParcel writes the six strings and then the list; the private Parcel constructor, used by
 * CREATOR, reads them back in the same order. Both sides must change together, since a Parcel
 * stores values by position and not by field name.
 */
package com.easy.wed2b.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FundingDetailPartBean implements Parcelable{

	private String trusteeshipAllAmount;
	
	private String trusteeshipHasAmount;
	
	private String trusteeshipNoAmount;
	
	private String backAllAmount;
	
	private String backHasAmount;
	
	private String backNoAmount;
	
	/**
	 * Left null by the public constructor, so the getter on a fresh bean returns null, while a
	 * bean rebuilt from a Parcel always has a list, possibly empty.
	 */
	private List<FundingDetailPartInfoBean> trusteeshipRecords;

	public FundingDetailPartBean() {
		super();
	}

	public String getTrusteeshipAllAmount() {
		return trusteeshipAllAmount;
	}

	public void setTrusteeshipAllAmount(String trusteeshipAllAmount) {
		this.trusteeshipAllAmount = trusteeshipAllAmount;
	}

	public String getTrusteeshipHasAmount() {
		return trusteeshipHasAmount;
	}

	public void setTrusteeshipHasAmount(String trusteeshipHasAmount) {
		this.trusteeshipHasAmount = trusteeshipHasAmount;
	}

	public String getTrusteeshipNoAmount() {
		return trusteeshipNoAmount;
	}

	public void setTrusteeshipNoAmount(String trusteeshipNoAmount) {
		this.trusteeshipNoAmount = trusteeshipNoAmount;
	}

	public String getBackAllAmount() {
		return backAllAmount;
	}

	public void setBackAllAmount(String backAllAmount) {
		this.backAllAmount = backAllAmount;
	}

	public String getBackHasAmount() {
		return backHasAmount;
	}

	public void setBackHasAmount(String backHasAmount) {
		this.backHasAmount = backHasAmount;
	}

	public String getBackNoAmount() {
		return backNoAmount;
	}

	public void setBackNoAmount(String backNoAmount) {
		this.backNoAmount = backNoAmount;
	}

	public List<FundingDetailPartInfoBean> getTrusteeshipRecords() {
		return trusteeshipRecords;
	}

	public void setTrusteeshipRecords(List<FundingDetailPartInfoBean> trusteeshipRecords) {
		this.trusteeshipRecords = trusteeshipRecords;
	}

	@Override
	public String toString() {
		return "FundingDetailPartBean [trusteeshipAllAmount=" + trusteeshipAllAmount + ", trusteeshipHasAmount="
				+ trusteeshipHasAmount + ", trusteeshipNoAmount=" + trusteeshipNoAmount + ", trusteeshipRecords="
				+ trusteeshipRecords + ", backAllAmount=" + backAllAmount + ", backHasAmount=" + backHasAmount
				+ ", backNoAmount=" + backNoAmount + "]";
	}


	/**
	 * The raw Creator's methods are declared to return Object and Object[]; the values they
	 * actually hand back are a FundingDetailPartBean and a FundingDetailPartBean array of the
	 * requested size, built by the two helper methods.
	 */
	public static final Creator<FundingDetailPartBean> CREATOR = new Creator(){

		@Override
		public Object createFromParcel(Parcel parcel) {
			return readFromParcel(parcel);
		}

		@Override
		public Object[] newArray(int size) {
			return createArray(size);
		}
		
		public FundingDetailPartBean readFromParcel(Parcel parcel){
			return new FundingDetailPartBean(parcel);
		}
		public FundingDetailPartBean[] createArray(int size){
			return new FundingDetailPartBean[size];
		}
    };

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeList writes each record through Parcel's generic value writing, so every
	 * FundingDetailPartInfoBean in the list must be a type Parcel can write.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.trusteeshipAllAmount);
		dest.writeString(this.trusteeshipHasAmount);
		dest.writeString(this.trusteeshipNoAmount);
		dest.writeString(this.backAllAmount);
		dest.writeString(this.backHasAmount);
		dest.writeString(this.backNoAmount);
		dest.writeList(this.trusteeshipRecords);
	}

	private FundingDetailPartBean(Parcel source) {
		this.trusteeshipAllAmount = source.readString();
		this.trusteeshipHasAmount = source.readString();
		this.trusteeshipNoAmount = source.readString();
		this.backAllAmount = source.readString();
		this.backHasAmount = source.readString();
		this.backNoAmount = source.readString();
		// readList fills the given list, so it must exist
		this.trusteeshipRecords = new ArrayList<FundingDetailPartInfoBean>();
		// This class's class loader is used to resolve the record class; the records are added
		// into the fresh list created just above.
		source.readList(this.trusteeshipRecords, getClass().getClassLoader());
	}
	
}
