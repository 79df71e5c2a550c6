/*
 * Carries a list of pictures to display so it can be passed around as a Serializable. Serializing
 * it succeeds only if every EditCommunRecprdPicBean in picList is serializable too.
 */
package com.easy.wed2b.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 展示图像的Bean
 */
public class ShowPicBean implements Serializable {

	private static final long serialVersionUID = 1L;

	ArrayList<EditCommunRecprdPicBean> picList;

	public ArrayList<EditCommunRecprdPicBean> getPicList() {
		return picList;
	}

	public void setPicList(ArrayList<EditCommunRecprdPicBean> picList) {
		this.picList = picList;
	}

	@Override
	public String toString() {
		return "ShowPicBean [picList=" + picList + "]";
	}
	
}
