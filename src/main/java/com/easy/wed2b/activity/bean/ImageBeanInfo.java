/*
 * Getter-only holder; all four fields, including the id, are strings.
 */
package com.easy.wed2b.activity.bean;

/**
 * One image of a record.
 */
public class ImageBeanInfo {

	private String imageId;
	private String imageName;
	private String imageurl;
	private String imageTypeName;

	public String getImageId() {
		return imageId;
	}

	public String getImageName() {
		return imageName;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getImageTypeName() {
		return imageTypeName;
	}
}
