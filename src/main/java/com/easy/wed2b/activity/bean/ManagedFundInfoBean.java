/*
 * Holds one record of managed-fund information: two strings for an uncompleted state, the fund
 * broken into per-stage amounts, the chosen payment way, a contract number and the last trade's
 * details. Each field is private and reached only through plain accessors that do no checks and
 * set no defaults, so any reference may be null until it is set.
 */
package com.easy.wed2b.activity.bean;

public class ManagedFundInfoBean extends AbstractBaseBean {

    private static final long serialVersionUID = 998778195918657048L;
    private String uncompleteType;
    private String uncompleteStr;
    /**
     * Per-stage amounts (deposit, service provider, site layout, supplement and tail section) sit
     * in this one object rather than in fields here.
     */
    private ManagedFundPaymentInfoBean amountsTypeInfo;
    private PaymentWayBean payMethodInfo;
    private String contractNumber;


    private LastTradeDetail paymentsDetail;


    public String getUncompleteType() {
        return uncompleteType;
    }

    public void setUncompleteType(String uncompleteType) {
        this.uncompleteType = uncompleteType;
    }

    public String getUncompleteStr() {
        return uncompleteStr;
    }

    public void setUncompleteStr(String uncompleteStr) {
        this.uncompleteStr = uncompleteStr;
    }

    public ManagedFundPaymentInfoBean getAmountsTypeInfo() {
        return amountsTypeInfo;
    }

    public void setAmountsTypeInfo(ManagedFundPaymentInfoBean amountsTypeInfo) {
        this.amountsTypeInfo = amountsTypeInfo;
    }

    public PaymentWayBean getPayMethodInfo() {
        return payMethodInfo;
    }

    public void setPayMethodInfo(PaymentWayBean payMethodInfo) {
        this.payMethodInfo = payMethodInfo;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public LastTradeDetail getPaymentsDetail() {
        return paymentsDetail;
    }

    public void setPaymentsDetail(LastTradeDetail tradeDetail) {
        this.paymentsDetail = tradeDetail;
    }

    @Override
    public String toString() {
        // Prints every field and formats nested beans through their own toString, so how much
        // detail appears depends on those classes.
        return "ManagedFundInfoBean [amountsTypeInfo=" + amountsTypeInfo
                + ", payMethodInfo=" + payMethodInfo + ", contractNumber="
                + contractNumber + ", paymentsDetail=" + paymentsDetail
                + ", uncompleteType=" + uncompleteType + ", uncompleteStr="
                + uncompleteStr + "]";
    }


}
