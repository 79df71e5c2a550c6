/*
 * Adds nothing beyond a serialVersionUID, so an instance holds only inherited state.
 */
package com.easy.wed2b.activity.bean;

/**
 * 主订单详情实体类
 *
 */
public class BingOrderDetailBean extends AbstractBaseBean {

	private static final long serialVersionUID = -1700678666589945727L;

}
