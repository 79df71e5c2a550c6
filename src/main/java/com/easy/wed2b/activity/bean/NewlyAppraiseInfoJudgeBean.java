/*
 * Holds one evaluation: three integer levels, a content string and a list of image strings. Values
 * are stored and returned as given, with no range checks on the levels and no copy of the list.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class NewlyAppraiseInfoJudgeBean {

    /**
     * The three levels are plain ints that default to 0 when never set, so a level of 0 looks the
     * same as one that was never set.
     */
    private int complexAppraisaLevel;
    private int serviceAttitudeLevel;
    private int specialtyAbilityLevel;

    private String appraisaContent;
    /**
     * The getter hands back the same list it was given, so changes a caller makes to it also show
     * in this bean.
     */
    private List<String> wedImg;

    public int getComplexAppraisaLevel() {
        return complexAppraisaLevel;
    }

    public void setComplexAppraisaLevel(int complexAppraisaLevel) {
        this.complexAppraisaLevel = complexAppraisaLevel;
    }

    public int getServiceAttitudeLevel() {
        return serviceAttitudeLevel;
    }

    public void setServiceAttitudeLevel(int serviceAttitudeLevel) {
        this.serviceAttitudeLevel = serviceAttitudeLevel;
    }

    public int getSpecialtyAbilityLevel() {
        return specialtyAbilityLevel;
    }

    public void setSpecialtyAbilityLevel(int specialtyAbilityLevel) {
        this.specialtyAbilityLevel = specialtyAbilityLevel;
    }

    public String getAppraisaContent() {
        return appraisaContent;
    }

    public void setAppraisaContent(String appraisaContent) {
        this.appraisaContent = appraisaContent;
    }

    public List<String> getWedImg() {
        return wedImg;
    }

    public void setWedImg(List<String> wedImg) {
        this.wedImg = wedImg;
    }

    @Override
    public String toString() {
        return "NewlyAppraiseInfoJudgeBean [complexAppraisaLevel="
                + complexAppraisaLevel + ", serviceAttitudeLevel="
                + serviceAttitudeLevel + ", specialtyAbilityLevel="
                + specialtyAbilityLevel + ", appraisaContent=" + appraisaContent
                + ", wedImg=" + wedImg + "]";
    }

}
