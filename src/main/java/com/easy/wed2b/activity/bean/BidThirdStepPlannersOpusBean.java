/*
 * Wraps a list of BidThirdStepPlannersOpusInfoBean entries as the payload of an AbstractBaseBean
 * subclass; the list is stored by reference and printed through each entry's toString.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class BidThirdStepPlannersOpusBean extends AbstractBaseBean {
	
	private static final long serialVersionUID = 6547762100883180867L;
	
	/**
	 * @Fields opusList : 作品集数组
	 */
	private List<BidThirdStepPlannersOpusInfoBean> opusList;

	public List<BidThirdStepPlannersOpusInfoBean> getOpusList() {
		return opusList;
	}

	public void setOpusList(List<BidThirdStepPlannersOpusInfoBean> opusList) {
		this.opusList = opusList;
	}

	@Override
	public String toString() {
		return "BidThirdStepPlannersOpusBean [opusList=" + opusList + "]";
	}
	
	
}
