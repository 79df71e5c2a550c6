/*
 * Holds an account summary: totalAmount, waitAmount and hasAmount, an isApplyBack value, and the
 * account name, bank name and bank account. Every field is a String stored as given, so the
 * amounts and isApplyBack need parsing before use, and nothing here checks that the amounts agree.
 */
package com.easy.wed2b.activity.bean;

public class MyAccountBean {

    /**
     * The amounts are text, so comparing or summing them means parsing first, and a null value
     * would fail a numeric parse.
     */
    private String totalAmount;
    private String waitAmount;
    private String hasAmount;
    private String isApplyBack;
    private String accountName;
    private String bankName;
    private String bankAccount;


    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * Prints every field in quotes, including the bank account, so logging this object writes the
     * full bank account value.
     */
    @Override
    public String toString() {
        return "MyAccountBean{" +
                "totalAmount='" + totalAmount + '\'' +
                ", waitAmount='" + waitAmount + '\'' +
                ", hasAmount='" + hasAmount + '\'' +
                ", isApplyBack='" + isApplyBack + '\'' +
                ", accountName='" + accountName + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                '}';
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getWaitAmount() {
        return waitAmount;
    }

    public void setWaitAmount(String waitAmount) {
        this.waitAmount = waitAmount;
    }

    public String getHasAmount() {
        return hasAmount;
    }

    public void setHasAmount(String hasAmount) {
        this.hasAmount = hasAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getIsApplyBack() {
        return isApplyBack;
    }

    public void setIsApplyBack(String isApplyBack) {
        this.isApplyBack = isApplyBack;
    }

}
