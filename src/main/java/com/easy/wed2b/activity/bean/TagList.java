/*
 * Extends the common base bean with a list of TagBean entries, which stays null until it is
 * filled.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * Tag list.
 */
public class TagList extends AbstractBaseBean {

	private static final long serialVersionUID = 9077926645179537627L;

	private List<TagBean> data;

	public List<TagBean> getData() {
		return data;
	}
}
