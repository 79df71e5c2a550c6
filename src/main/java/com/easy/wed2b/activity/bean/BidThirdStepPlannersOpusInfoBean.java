/*
 * Holds one opus entry, made of an id, a title, a list of image strings and a checked flag, and
 * implements Android's Parcelable so it can travel through a Parcel. writeToParcel writes the four
 * fields in a fixed order, and the private Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.easy.wed2b.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BidThirdStepPlannersOpusInfoBean implements Parcelable{
	
	/**
	 * @Fields ACTION_CHECKEDBOX_CHECKED : 作品集被选中
	 */
	public static final int ACTION_CHECKEDBOX_CHECKED = 1;
	
	/**
	 * @Fields ACTION_CHECKEDBOX_UNCHECKED : 作品集未被选中
	 */
	public static final int ACTION_CHECKEDBOX_UNCHECKED = 0;
	
	/**
	 * @Fields opusId : 作品集Id
	 */
	private String opusId;
	
	/**
	 * @Fields title : 作品集标题
	 */
	private String title;
	
	/**
	 * @Fields opus : 作品集图片
	 */
	private List<String> opus;

	/**
	 * @Fields isChecked : 判断选中复选框
	 */
	private int isChecked;
	
	
	/**
	 * Leaves every field at its default: null strings and list, and isChecked 0, which is
	 * ACTION_CHECKEDBOX_UNCHECKED.
	 */
	public BidThirdStepPlannersOpusInfoBean() {
	}

	public String getOpusId() {
		return opusId;
	}

	public void setOpusId(String opusId) {
		this.opusId = opusId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getOpus() {
		return opus;
	}

	public void setOpus(List<String> opus) {
		this.opus = opus;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	@Override
	public String toString() {
		// isChecked is not part of this text.
		return "BidThirdStepPlannersOpusInfoBean [opusId=" + opusId
				+ ", title=" + title + ", opus=" + opus + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any change to this order or field list must be matched in the private constructor, or
		// values will be read into the wrong fields.
		dest.writeString(opusId);
		dest.writeString(title);
		dest.writeList(opus);
		dest.writeInt(isChecked);
	}
	
	/**
	 * CREATOR uses the raw Creator type, so createFromParcel and newArray return Object and
	 * Object[]; the helper methods below keep the concrete types.
	 */
	public static final Parcelable.Creator<BidThirdStepPlannersOpusInfoBean> CREATOR = new Parcelable.Creator() {
		
		@Override
		public Object createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		@Override
		public Object[] newArray(int size) {
			return newOpusInfoArray(size);
		}
		
		public BidThirdStepPlannersOpusInfoBean readFromParcel(Parcel source) {
			return new BidThirdStepPlannersOpusInfoBean(source);
		}
		
		public BidThirdStepPlannersOpusInfoBean[] newOpusInfoArray(int size) {
			return new BidThirdStepPlannersOpusInfoBean[size];
		}
		
		
		
	};

	

	private BidThirdStepPlannersOpusInfoBean(Parcel source) {
		opusId = source.readString();
		title = source.readString();
		// The list is read back with String's class loader, matching the strings written by
		// writeList.
		opus = source.readArrayList(String.class.getClassLoader());
		isChecked = source.readInt();
	}
}
