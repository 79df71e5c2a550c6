/*
 * Groups five payment stages of a managed fund, each described by its own ManagedFundTypeBean:
 * deposit, service provider, site layout, supplement and tail section. The class only stores and
 * returns these references and computes nothing across them, so any total over the stages has to
 * be worked out by the caller.
 */
package com.easy.wed2b.activity.bean;

public class ManagedFundPaymentInfoBean {

    /**
     * Each stage stays null until it is set, and the getters return it as is, so each one needs a
     * null check before its amounts are read.
     */
    private ManagedFundTypeBean deposit;

    private ManagedFundTypeBean serviceprovider;

    private ManagedFundTypeBean sitelayout;

    private ManagedFundTypeBean supplement;

    private ManagedFundTypeBean tailsection;


    public ManagedFundTypeBean getDeposit() {
        return deposit;
    }

    public void setDeposit(ManagedFundTypeBean deposit) {
        this.deposit = deposit;
    }

    public ManagedFundTypeBean getServiceprovider() {
        return serviceprovider;
    }

    public void setServiceprovider(ManagedFundTypeBean serviceprovider) {
        this.serviceprovider = serviceprovider;
    }

    public ManagedFundTypeBean getSitelayout() {
        return sitelayout;
    }

    public void setSitelayout(ManagedFundTypeBean sitelayout) {
        this.sitelayout = sitelayout;
    }

    public ManagedFundTypeBean getSupplement() {
        return supplement;
    }

    public void setSupplement(ManagedFundTypeBean supplement) {
        this.supplement = supplement;
    }

    public ManagedFundTypeBean getTailsection() {
        return tailsection;
    }

    public void setTailsection(ManagedFundTypeBean tailsection) {
        this.tailsection = tailsection;
    }

    @Override
    public String toString() {
        return "ManagedFundPaymentInfoBean [deposit=" + deposit
                + ", serviceprovider=" + serviceprovider + ", sitelayout="
                + sitelayout + ", supplement=" + supplement + ", tailsection="
                + tailsection + "]";
    }

}
