/*
 * Holds the areas offered for selection as SelectAreaInfoBean entries in locationArr. The list is
 * stored and returned as given, with no copy.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 选择地域Bean类
 *
 */
public class SelectAreaBean extends AbstractBaseBean {

	private static final long serialVersionUID = -4959190076210135948L;
	private List<SelectAreaInfoBean> locationArr;

	public List<SelectAreaInfoBean> getLocationArr() {
		return locationArr;
	}

	public void setLocationArr(List<SelectAreaInfoBean> locationArr) {
		this.locationArr = locationArr;
	}
}
