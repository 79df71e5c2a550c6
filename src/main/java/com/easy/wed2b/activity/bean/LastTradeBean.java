/*
 * Wraps one LastTradeDetail as its data field on top of AbstractBaseBean; a static getter exposes
 * the serialVersionUID value.
 */
package com.easy.wed2b.activity.bean;

public class LastTradeBean extends AbstractBaseBean{
	
	private static final long serialVersionUID = -8040852253748808638L;
	
	private LastTradeDetail data;

	public LastTradeDetail getData() {
		return data;
	}

	public void setData(LastTradeDetail data) {
		this.data = data;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "LastTradeBean [data=" + data + "]";
	}

}
