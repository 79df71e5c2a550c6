/*
 * Holds a list of DemandListInfoBean entries on top of what AbstractBaseBean carries; toString
 * prints the list through each entry's own toString.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class DemandListBean extends AbstractBaseBean{
	
	private static final long serialVersionUID = -8040852253748808638L;

	private List<DemandListInfoBean> demandList;
	
	public List<DemandListInfoBean> getDemandList() {
		return demandList;
	}

	public void setDemandList(List<DemandListInfoBean> demandList) {
		this.demandList = demandList;
	}

	@Override
	public String toString() {
		return "DemandListBean [demandList=" + demandList + "]";
	}

}
