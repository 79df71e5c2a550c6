package com.easy.wed2b.activity.bean;

/**
 * One area of an area list; haschild 1 means it has sub-areas.
 */
public class SelectAreaInfoBean {

	private int locationId;
	private String locationName;
	private int haschild;

	public int getLocationId() {
		return locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public int getHaschild() {
		return haschild;
	}
}
