/*
 * Describes one picture (type, path, id, path header, network flag, index, mold and a list of tag
 * strings) and can travel through an Android Parcel. writeToParcel writes the fields in a fixed
 * order, and the private Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must change together.
 */
package com.easy.wed2b.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EditCommunRecprdPicBean implements Parcelable{
	/**图片类型*/
	private String type;
	/**图片路径*/
	private String path;
	/**图片id*/
	private String id;
    private String pathHeader;
	private String isNet;
	/**序列号*/
	private String index;
	private String mold;
    /**
     * Initialized here so that the Parcel constructor, whose body runs after this initializer, has
     * a list for readList to add into.
     */
    private List<String> tags=new ArrayList<String>();
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public List<String> getTags() {
		return tags;
	}
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	public String getPathHeader() {
		return pathHeader;
	}
	public void setPathHeader(String pathHeader) {
		this.pathHeader = pathHeader;
	}
	
	
	@Override
	public String toString() {
		return "EditCommunRecprdPicBean [type=" + type + ", path=" + path
				+ ", id=" + id + ", pathHeader=" + pathHeader + ", isNet="
				+ isNet + ", mold=" + mold + ", tags=" + tags + "]";
	}
	public String getMold() {
		return mold;
	}
	public void setMold(String mold) {
		this.mold = mold;
	}
	public static Creator<EditCommunRecprdPicBean> getCreator() {
		return CREATOR;
	}
	public String getIsNet() {
		return isNet;
	}
	public void setIsNet(String isNet) {
		this.isNet = isNet;
	}
	/**
	 * Android looks this field up by name when unparceling; createFromParcel builds a bean through
	 * the private constructor, and newArray returns an empty typed array of the requested size.
	 */
	public static final Creator<EditCommunRecprdPicBean> CREATOR = new Creator(){
       
		@Override
		public EditCommunRecprdPicBean createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		@Override
		public EditCommunRecprdPicBean[] newArray(int size) {
			return createArray(size);
		}
		
		public EditCommunRecprdPicBean readFromParcel(Parcel source){
			return new EditCommunRecprdPicBean(source);
		}
		public EditCommunRecprdPicBean[] createArray(int size){
			return new EditCommunRecprdPicBean[size];
		}
    };
	
    
    public EditCommunRecprdPicBean(){
    	
    }
    
	/**
	 * Reads in exactly the writeToParcel order: type, path, id, pathHeader, isNet, tags, index,
	 * mold. Swapping any two reads would put one field's string into another or misread the tag
	 * list.
	 */
	private EditCommunRecprdPicBean(Parcel source) {
		this.type=source.readString();
		this.path=source.readString();
		this.id=source.readString();
		this.pathHeader=source.readString();
		this.isNet=source.readString();
		source.readList(this.tags,String.class.getClassLoader());
		this.index=source.readString();
		this.mold=source.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Flags are ignored; the tag list is written with writeList between isNet and index, matching
	 * the read side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type);
		dest.writeString(this.path);
		dest.writeString(this.id);
		dest.writeString(this.pathHeader);
		dest.writeString(this.isNet);
		dest.writeList(this.tags);
		dest.writeString(this.index);
		dest.writeString(this.mold);
	}
    
}
