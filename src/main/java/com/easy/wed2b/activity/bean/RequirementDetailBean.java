/*
 * Getter-only requirement: id, times and status text as strings, the demand's lines as label/value
 * rows in demandMsg, and image entries as strings in images.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * One published requirement.
 */
public class RequirementDetailBean {

	private String demandId;
	private String createTime;
	private String findString;
	private String statusString;
	private List<DynamicKeyValuesBean> demandMsg;
	private List<String> images;

	public String getDemandId() {
		return demandId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFindString() {
		return findString;
	}

	public String getStatusString() {
		return statusString;
	}

	public List<DynamicKeyValuesBean> getDemandMsg() {
		return demandMsg;
	}

	public List<String> getImages() {
		return images;
	}
}
