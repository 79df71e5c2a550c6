/*
 * Holds one wedding demand entry (buyer alias, date, type, place, budget range, extra
 * requirements, service type and view type) and flattens it to and from a Parcel. writeToParcel
 * and the private Parcel constructor must touch the fields in exactly the same order and with the
 * same types, because a Parcel carries no field names. CREATOR is the entry point Android uses to
 * reach that constructor. The info list nests further entries of this same class, so parcelling
 * recurses through every child.
 */
package com.easy.wed2b.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 发布所需Bean -- 小
 * 
 */
public class PublishDemandInfoBean implements Parcelable{
	
	//0/1/2/3/4/5/6/7分别对应透视图、婚礼信息、我的婚庆、我有化妆师、我有婚礼摄像、我有婚礼摄影、场地布置、婚礼筹划师
	public static final String ACTION_VIEWTYPE_TRANSPARENT="transparent";
	/**
	 * Each string key pairs with the int code beside it. viewType stores the int form, so the two
	 * series must stay aligned one to one from 0 to 7.
	 */
	public static final int ACTION_VIEWTYPE_TRANSPARENT_0=0;
	
	public static final String ACTION_VIEWTYPE_WEDINFO="wedInfo";
	public static final int ACTION_VIEWTYPE_WEDINFO_1 = 1;
	
	public static final String ACTION_VIEWTYPE_WEDMASTER="wedmaster";
	public static final int ACTION_VIEWTYPE_WEDMASTER_2 = 2;
	
	public static final String ACTION_VIEWTYPE_MAKEUP="makeup";
	public static final int ACTION_VIEWTYPE_MAKEUP_3 = 3;
	
	public static final String ACTION_VIEWTYPE_WEDVIDEO="wedvideo";
	public static final int ACTION_VIEWTYPE_WEDVIDEO_4 = 4;
	
	public static final String ACTION_VIEWTYPE_WEDPHOTOER="wedphotoer";
	public static final int ACTION_VIEWTYPE_WEDPHOTOER_5 = 5;
	
	public static final String ACTION_VIEWTYPE_SITELAYOUT="sitelayout";
	public static final int ACTION_VIEWTYPE_SITELAYOUT_6 = 6;
	
	public static final String ACTION_VIEWTYPE_WEDPLANNERS="wedplanners";
	public static final int ACTION_VIEWTYPE_WEDPLANNERS_7 = 7;
	
	  /**
	   * These three name fields are written and read last, after the info list. Keep them at the
	   * tail when adding fields, or every earlier read shifts.
	   */
	  private String hlgpName;//后台 类别的名称
	  private String hspzName;
	    private String wdyName;
	    public String getHlgpName() {
			return hlgpName;
		}

		public void setHlgpName(String hlgpName) {
			this.hlgpName = hlgpName;
		}

		public String getHspzName() {
			return hspzName;
		}

		public void setHspzName(String hspzName) {
			this.hspzName = hspzName;
		}

		public String getWdyName() {
			return wdyName;
		}

		public void setWdyName(String wdyName) {
			this.wdyName = wdyName;
		}

	private String shopperAlias;//买家昵称
	private String shopperAliasName;
    private String wedDate;//婚礼日期
    private String wedPartyType;//婚礼类型
    private String wedLocation;//婚礼地点
    private String wedPlace;//婚礼地点 是客户看到的
    private String wedAddress;//婚礼地址 是后台看到的
    /**
     * Both amounts are kept as text exactly as received. Nothing here parses them or checks that
     * the lower bound does not exceed the upper.
     */
    private String lowAmount;//所需金额下限
    private String highAmount;//所需金额上限
    private String otherRequirement;	//补充要求
    private String serviceType;//所需服务
    private int viewType;//所需类型---0/1/2/3/4/5/6/7 对应透视图、婚礼信息、我的婚庆、我有化妆师、我有婚礼摄像、我有婚礼摄影、场地布置、婚礼筹划师
    private String wdy;
    private String hlgp;
    private String hspz;

	/**
	 * Written first and read first in the parcel layout, as an int; a bean that never had it set
	 * parcels it as 0.
	 */
	private int demandId;//所需Id
    
    /**
     * Child entries of the same type. They are parcelled through writeList, so a null list
     * round-trips as null and each child is rebuilt through CREATOR.
     */
    private List<PublishDemandInfoBean> info;

	public PublishDemandInfoBean() {
	}

	public String getShopperAlias() {
		return shopperAlias;
	}
	public void setShopperAlias(String shopperAlias) {
		this.shopperAlias = shopperAlias;
	}
	public String getWedDate() {
		return wedDate;
	}
	public void setWedDate(String wedDate) {
		this.wedDate = wedDate;
	}
	public String getWedPartyType() {
		return wedPartyType;
	}
	public void setWedPartyType(String wedPartyType) {
		this.wedPartyType = wedPartyType;
	}
	public String getWedLocation() {
		return wedLocation;
	}
	public void setWedLocation(String wedLocation) {
		this.wedLocation = wedLocation;
	}
	public String getWedPlace() {
		return wedPlace;
	}
	public void setWedPlace(String wedPlace) {
		this.wedPlace = wedPlace;
	}
	public String getLowAmount() {
		return lowAmount;
	}
	public void setLowAmount(String lowAmount) {
		this.lowAmount = lowAmount;
	}
	public String getHighAmount() {
		return highAmount;
	}
	public void setHighAmount(String highAmount) {
		this.highAmount = highAmount;
	}
	public String getOtherRequirement() {
		return otherRequirement;
	}
	public void setOtherRequirement(String otherRequirement) {
		this.otherRequirement = otherRequirement;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	
	public List<PublishDemandInfoBean> getInfo() {
		return info;
	}
	public void setInfo(List<PublishDemandInfoBean> info) {
		this.info = info;
	}

	/**
	 * Android looks this field up by name to rebuild instances. createFromParcel forwards to
	 * fromParcel, which calls the private constructor, and newArray returns an array of nulls of
	 * the requested length.
	 */
	public static final Parcelable.Creator<PublishDemandInfoBean> CREATOR = new Parcelable.Creator<PublishDemandInfoBean>() {
	
	    @Override
	    public PublishDemandInfoBean createFromParcel(Parcel source) {
	        return fromParcel(source);
	    }
	
	    @Override
	    public PublishDemandInfoBean[] newArray(int size) {
	        return newTypedArray(size);
	    }
	
	    public PublishDemandInfoBean fromParcel(Parcel source) {
	        PublishDemandInfoBean data = new PublishDemandInfoBean(source);
	        return data;
	    }
	
	    public PublishDemandInfoBean[] newTypedArray(int size) {
	        PublishDemandInfoBean carInfoBean[] = new PublishDemandInfoBean[size];
	        return carInfoBean;
	    }
		};
	@Override
	public int describeContents() {
		// 0 means the flattened form carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Order is the wire contract: int demandId, eleven strings, int viewType, three strings,
		// the info list, then three name strings. Writing wedDate before shopperAlias while the
		// constructor still reads shopperAlias first would put the date into shopperAlias.
		dest.writeInt(this.demandId);
		dest.writeString(this.shopperAlias);
		dest.writeString(this.shopperAliasName);
		dest.writeString(this.wedDate);
		dest.writeString(this.wedPartyType);
		dest.writeString(this.wedLocation);
		dest.writeString(this.wedPlace);
		dest.writeString(this.wedAddress);
		dest.writeString(this.lowAmount);
		dest.writeString(this.highAmount);
		dest.writeString(this.otherRequirement);
		dest.writeString(this.serviceType);
		dest.writeInt(this.viewType);
		dest.writeString(this.wdy);
		dest.writeString(this.hlgp);
		dest.writeString(this.hspz);
		// Nested entries sit in the middle of the layout, so their whole recursive contents lie
		// between hspz and hlgpName.
		dest.writeList(this.info);

		dest.writeString(this.hlgpName);
		dest.writeString(this.hspzName);
		dest.writeString(this.wdyName);
	}
	private PublishDemandInfoBean(Parcel source) {
		// Reads mirror writeToParcel one for one; a missing or extra read misaligns every later
		// field. readString returns null for strings written as null.
		demandId = source.readInt();
		shopperAlias = source.readString();
		shopperAliasName = source.readString();
		wedDate = source.readString();
		wedPartyType = source.readString();
		wedLocation = source.readString();
		wedPlace = source.readString();
		wedAddress = source.readString();
		lowAmount = source.readString();
		highAmount = source.readString();
		otherRequirement = source.readString();
		serviceType = source.readString();
		viewType = source.readInt();
		wdy = source.readString();
		hlgp = source.readString();
		hspz = source.readString();
		info = source.readArrayList(PublishDemandInfoBean.class.getClassLoader());
		hlgpName = source.readString();
		hspzName = source.readString();
		wdyName = source.readString();
	}
	  
	 
	public String getShopperAliasName() {
		return shopperAliasName;
	}
	
	public void setShopperAliasName(String shopperAliasName) {
		this.shopperAliasName = shopperAliasName;
	}
	public String getHspz() {
		return hspz;
	}
	public void setHspz(String hspz) {
		this.hspz = hspz;
	}
	public String getHlgp() {
		return hlgp;
	}
	public void setHlgp(String hlgp) {
		this.hlgp = hlgp;
	}
	public String getWdy() {
		return wdy;
	}
	public void setWdy(String wdy) {
		this.wdy = wdy;
	}
	public int getDemandId() {
		return demandId;
	}
	public void setDemandId(int demandId) {
		this.demandId = demandId;
	}
	public int getViewType() {
		return viewType;
	}
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	@Override
	public String toString() {
		// Debug text only. It builds the string from the fields and recurses into info through the
		// list's own toString.
		return "PublishDemandInfoBean [demandId=" + demandId
				+ ", shopperAlias=" + shopperAlias + ", shopperAliasName="
				+ shopperAliasName + ", wedDate=" + wedDate
				+ ", wedPartyType=" + wedPartyType + ", wedLocation="
				+ wedLocation + ", wedPlace=" + wedPlace + ", lowAmount="
				+ lowAmount + ", highAmount=" + highAmount
				+ ", otherRequirement=" + otherRequirement + ", serviceType="
				+ serviceType + ", viewType=" + viewType + ", wdy=" + wdy
				+ ", hlgp=" + hlgp + ", hspz=" + hspz + ", info=" + info + "]";
	}
	public String getWedAddress() {
		return wedAddress;
	}
	public void setWedAddress(String wedAddress) {
		this.wedAddress = wedAddress;
	}
	
	
	

}
