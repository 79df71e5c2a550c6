/*
 * Wraps a list of demand entries so the whole set can travel between Android components as one
 * Parcelable. writeToParcel flattens the list, and the private Parcel constructor, reached through
 * CREATOR, rebuilds it in the same order. The PublishDemandInfoBean class loader is passed on
 * reading so each element's own CREATOR can be found.
 */
package com.easy.wed2b.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 发布所需bean类 -- 大
 * 
 */
public class PublishDemandBean extends AbstractBaseBean implements Parcelable {

	private static final long serialVersionUID = -7216984857527760286L;
	
	public static final Parcelable.Creator<PublishDemandBean> CREATOR = new Parcelable.Creator<PublishDemandBean>() {
	
	    @Override
	    public PublishDemandBean createFromParcel(Parcel source) {
	        return fromParcel(source);
	    }
	
	    @Override
	    public PublishDemandBean[] newArray(int size) {
	        return newTypedArray(size);
	    }
	
	    public PublishDemandBean fromParcel(Parcel source) {
	        PublishDemandBean data = new PublishDemandBean(source);
	        return data;
	    }
	
	    public PublishDemandBean[] newTypedArray(int size) {
	        PublishDemandBean carInfoBean[] = new PublishDemandBean[size];
	        return carInfoBean;
	    }
		};
	
	private List<PublishDemandInfoBean> demandsInfo;//所需集合

	public PublishDemandBean() {
	}

	public List<PublishDemandInfoBean> getDemandsInfo() {
		return demandsInfo;
	}

	public void setDemandsInfo(List<PublishDemandInfoBean> demandsInfo) {
		this.demandsInfo = demandsInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list is written as a -1 length and comes back as null; each element is written
		// with its class name followed by its own writeToParcel output.
		dest.writeList(demandsInfo);
		
	}
	
	private PublishDemandBean(Parcel source)
    {
        demandsInfo  = source.readArrayList(PublishDemandInfoBean.class.getClassLoader());
        
    }	
}
