/*
 * Adds a BilateralTransactionInfoBean payload, read and set through getData and setData, to the
 * fields inherited from AbstractBaseBean. The payload stays null until it is set.
 */
package com.easy.wed2b.activity.adapter;

import com.easy.wed2b.activity.bean.AbstractBaseBean;
import com.easy.wed2b.activity.bean.BilateralTransactionInfoBean;

public class BilateralTransactionBean extends AbstractBaseBean {

	private static final long serialVersionUID = 8375915464572362088L;
	
	private BilateralTransactionInfoBean data = null;

	public BilateralTransactionInfoBean getData() {
		return data;
	}

	public void setData(BilateralTransactionInfoBean data) {
		this.data = data;
	}
	
	
	
	
}
