/*
 * Plain data holder for one demand entry: an int id, an int mode, a status string and a list of
 * DynamicKeyValuesBean pairs, with getters and setters that pass values straight through and no
 * parcel or stream code of its own.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class DemandListInfoBean{

	private static final long serialVersionUID = -8040852253748808638L;
	
	private int demandId;
	
	private int mode;

	private String statusstr;
	
	/**
	 * The setter keeps the caller's list object itself, so later changes to that list show up here
	 * too.
	 */
	private List<DynamicKeyValuesBean> demandMsg;

	public int getDemandId() {
		return demandId;
	}

	public void setDemandId(int demandId) {
		this.demandId = demandId;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getStatusstr() {
		return statusstr;
	}

	public void setStatusstr(String statusstr) {
		this.statusstr = statusstr;
	}

	public List<DynamicKeyValuesBean> getDemandMsg() {
		return demandMsg;
	}

	public void setDemandMsg(List<DynamicKeyValuesBean> demandMsg) {
		this.demandMsg = demandMsg;
	}

	@Override
	public String toString() {
		return "DemandListBean [demandId=" + demandId + ", mode=" + mode + ", statusstr=" + statusstr
				+ ", demandMsg=" + demandMsg + "]";
	}
	
}
