/*
 * Wraps a single DemandDetailInfoBean as data on top of AbstractBaseBean; data is null until
 * setData runs.
 */
package com.easy.wed2b.activity.bean;

public class DemandDetailBena extends AbstractBaseBean {

	private static final long serialVersionUID = 251759712790839508L;

	private DemandDetailInfoBean data;

	public DemandDetailInfoBean getData() {
		return data;
	}

	public void setData(DemandDetailInfoBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "DemandDetailBena [data=" + data + "]";
	}
}
