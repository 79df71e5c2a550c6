/*
 * Describes one payment stage: its amount, step, type, a formula string, paid, total and unpaid
 * amounts, an ext id and an enable flag. All amounts are kept as strings, so any arithmetic means
 * parsing them first; the class does no parsing or checking itself.
 */
package com.easy.wed2b.activity.bean;

public class ManagedFundTypeBean {

    private String amount;
    private int currentStep;
    private int type;
    private String formula;
    /**
     * Paid amount; allAmount is the total and noAmount the unpaid part. All three are stored as
     * text exactly as given, and nothing checks that paid plus unpaid equals the total.
     */
    private String  hasAmount;          //已付
    private String  allAmount;          //总金额
    private String  noAmount;           //未付


    public int    getExtId() {
        return extId;
    }

    public void setExtId(int extId) {
        this.extId = extId;
    }

    private int extId;


    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    private int  enable;


    public String getHasAmount() {
        return hasAmount;
    }

    public void setHasAmount(String hasAmount) {
        this.hasAmount = hasAmount;
    }

    public String getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    public String getNoAmount() {
        return noAmount;
    }

    public void setNoAmount(String noAmount) {
        this.noAmount = noAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints only currentStep and type, so a logged stage shows none of its amounts or its
     * formula.
     */
    @Override
    public String toString() {
        return "ManagedFundTypeBean [currentStep=" + currentStep + ", type="
                + type + "]";
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }


}
