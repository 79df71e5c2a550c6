/*
 * Extends the common base bean with a plain list of item names, which stays null until it is
 * filled.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * Warehouse item names.
 */
public class SiteGoodsList extends AbstractBaseBean {

	private static final long serialVersionUID = 1876632572181650306L;

	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
