/*
 * Holds one newcomer-gift order: id, creation time, countdown time, a status code with its display
 * text, the order mode, a shopper alias and a list of demand content entries. Mode takes the
 * values named by the two ACTION_MODE_TYPE constants, 1 and 2, which match the mode field's own
 * comment. Everything is stored as given, with no checks.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class OrderNewComersInfoBean {

    public static final int ACTION_MODE_TYPE_BIDING = 1;
    public static final int ACTION_MODE_TYPE_BUSINESS = 2;

    public static final int ACTION_BID_STATUS = 99;

    private int orderId;
    private String createTime;
    /**
     * Held as a long, while createTime is a string, so it can be used in arithmetic without
     * parsing.
     */
    private long countDownTime;
    private String statusstr;//下单状态
    /**
     * Numeric status code, kept apart from statusstr; nothing here keeps the two in step.
     */
    private int status;
    private int mode; //新人礼 订单模式 1 竞标/2 议价

    private String shopperAlias;

    private List<OrderNewComersContentInfoBean> demandMsg;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getStatusstr() {
        return statusstr;
    }

    public void setStatusstr(String statusstr) {
        this.statusstr = statusstr;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getShopperAlias() {
        return shopperAlias;
    }

    public void setShopperAlias(String shopperAlias) {
        this.shopperAlias = shopperAlias;
    }

    public List<OrderNewComersContentInfoBean> getDemandMsg() {
        return demandMsg;
    }

    public void setDemandMsg(List<OrderNewComersContentInfoBean> demandMsg) {
        this.demandMsg = demandMsg;
    }

    @Override
    public String toString() {
        // Leaves out the numeric status and prints only its text form, statusstr.
        return "OrderNewComersInfoBean [orderId=" + orderId + ", createTime="
                + createTime + ", countDownTime=" + countDownTime
                + ", statusstr=" + statusstr + ", mode=" + mode
                + ", shopperAlias=" + shopperAlias + ", demandMsg="
                + demandMsg + "]";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
