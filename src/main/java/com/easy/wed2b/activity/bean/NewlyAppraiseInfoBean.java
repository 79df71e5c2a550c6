/*
 * Holds three text fields (communicaterecordStr, serviceStr, sitelookStr) plus one nested
 * NewlyAppraiseInfoJudgeBean carrying the levels, content and images. The bean only stores and
 * returns values, and toString includes the nested bean through its own toString.
 */
package com.easy.wed2b.activity.bean;

public class NewlyAppraiseInfoBean {

    private String communicaterecordStr;
    private String serviceStr;
    private String sitelookStr;

    /**
     * Stays null until set, so callers reaching into its levels or images need to check it first.
     */
    private NewlyAppraiseInfoJudgeBean judgeInfo;

    public String getCommunicaterecordStr() {
        return communicaterecordStr;
    }

    public void setCommunicaterecordStr(String communicaterecordStr) {
        this.communicaterecordStr = communicaterecordStr;
    }

    public String getServiceStr() {
        return serviceStr;
    }

    public void setServiceStr(String serviceStr) {
        this.serviceStr = serviceStr;
    }

    public NewlyAppraiseInfoJudgeBean getJudgeInfo() {
        return judgeInfo;
    }

    public void setJudgeInfo(NewlyAppraiseInfoJudgeBean judgeInfo) {
        this.judgeInfo = judgeInfo;
    }

    public String getSitelookStr() {
        return sitelookStr;
    }

    public void setSitelookStr(String sitelookStr) {
        this.sitelookStr = sitelookStr;
    }

    @Override
    public String toString() {
        return "NewlyAppraiseInfoBean [communicaterecordStr="
                + communicaterecordStr + ", serviceStr=" + serviceStr
                + ", sitelookStr=" + sitelookStr + ", judgeInfo=" + judgeInfo
                + "]";
    }

}
