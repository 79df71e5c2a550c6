/*
 * Wraps a list of OrderNewComersInfoBean orders in a bean derived from AbstractBaseBean; the list
 * is kept and returned by reference and is null until setOrderList is called.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class OrderNewComersBean extends AbstractBaseBean {

    private static final long serialVersionUID = 6154090325787418220L;

    private List<OrderNewComersInfoBean> orderList;

    public List<OrderNewComersInfoBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderNewComersInfoBean> orderList) {
        this.orderList = orderList;
    }

    @Override
    public String toString() {
        return "OrderNewComersBean [orderList=" + orderList + "]";
    }

}
