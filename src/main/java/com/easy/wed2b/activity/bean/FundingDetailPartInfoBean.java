/*
 * Getter-only record: status code, its text and reason.
 */
package com.easy.wed2b.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One trusteeship record; Serializable so FundingDetailPartBean can parcel it.
 */
public class FundingDetailPartInfoBean implements Serializable {

	private static final long serialVersionUID = -6921692654056874783L;

	private int status;
	private String statusStr;
	private String reason;
	/**
	 * DynamicKeyValuesBean is Serializable, so these rows are written out with the record if the
	 * list implementation is serializable.
	 */
	private List<DynamicKeyValuesBean> list;

	public int getStatus() {
		return status;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public String getReason() {
		return reason;
	}

	public List<DynamicKeyValuesBean> getList() {
		return list;
	}
}
