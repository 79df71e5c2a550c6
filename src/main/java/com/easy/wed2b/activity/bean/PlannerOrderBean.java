/*
 * Wraps one PlannerOrderStatusBean of per-state order counts, and toString nests its output, for
 * example PlannerOrderBean [data=PlannerOrderStatusBean [followingCount=3, ...]].
 */
package com.easy.wed2b.activity.bean;

public class PlannerOrderBean extends AbstractBaseBean {
	
	private static final long serialVersionUID = 44190215638765664L;
	private PlannerOrderStatusBean data;
	
	public PlannerOrderStatusBean getData() {
		return data;
	}
	
	public void setData(PlannerOrderStatusBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PlannerOrderBean [data=" + data + "]";
	}
	

}
