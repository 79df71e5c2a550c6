/*
 * Wraps a list of PlannerOrderListInfoBean rows in data; data is null until set, and toString is
 * not overridden.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class PlannerOrderListBean extends AbstractBaseBean {

	private static final long serialVersionUID = -2231793293276619713L;
	
	private List<PlannerOrderListInfoBean> data;

	public List<PlannerOrderListInfoBean> getData() {
		return data;
	}

	public void setData(List<PlannerOrderListInfoBean> data) {
		this.data = data;
	}

}
