/*
 * Holds the detail data for a system course as a tree of plain mutable objects: top-level fields
 * for titles, images, coupon text and a button state, plus nested holders for additions and for
 * the current and next phase. Every getter returns the stored reference and every setter replaces
 * it, with no validation, copying or defaults. Unset object and list fields therefore stay null,
 * and the int and boolean fields stay 0 and false. Lists handed to a setter are kept by reference,
 * so later changes made by the caller show through the getters.
 */
package com.evrirex.yummy.app.model;

import java.util.List;

/**
 * 系统课详情类
 */

public class SystemClassModel {

    /**
     * Each entry describes one addition and keeps the order the list was given in; nothing here
     * checks that only the final entry has its last flag set.
     */
    private List<AdditionListBean> additionList;
    /**
     * The three String lists (appraise, introduce, outline) are kept as plain text with no format
     * check, and each may be null or empty.
     */
    private List<String> appraiseImageList;
    private String bannerUrl;
    private String belongPhase;
    /**
     * Raw int with no range check; an unset value reads as 0. SystemCourse declares state
     * constants 20 to 23, but nothing in this class ties this field to them.
     */
    private int buttonState;
    private boolean continuousRenew;
    private String couponInfo;
    private String courseTitle;
    /**
     * The current and next phase use two distinct types with the same four fields, so a value of
     * one cannot be assigned to the other without copying it field by field.
     */
    private CurrentPhaseBean currentPhase;
    private List<GenerationListBean> generationList;
    /**
     * Kept as an opaque String; nothing here parses or checks it.
     */
    private String goodsGroupLid;
    private List<GoodsListBean> goodsList;
    private List<String> introduceImageList;
    private NextPhaseBean nextPhase;
    private List<String> outlineImageList;
    private List<StudyDurationListBean> studyDurationList;
    private String subtitle;

    public List<AdditionListBean> getAdditionList() {
        return additionList;
    }

    public List<String> getAppraiseImageList() {
        return appraiseImageList;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBelongPhase() {
        return belongPhase;
    }

    public int getButtonState() {
        return buttonState;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public CurrentPhaseBean getCurrentPhase() {
        return currentPhase;
    }

    public List<GenerationListBean> getGenerationList() {
        return generationList;
    }

    public String getGoodsGroupLid() {
        return goodsGroupLid;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public List<String> getIntroduceImageList() {
        return introduceImageList;
    }

    public NextPhaseBean getNextPhase() {
        return nextPhase;
    }

    public List<String> getOutlineImageList() {
        return outlineImageList;
    }

    public List<StudyDurationListBean> getStudyDurationList() {
        return studyDurationList;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isContinuousRenew() {
        return continuousRenew;
    }

    public void setAdditionList(List<AdditionListBean> additionList) {
        this.additionList = additionList;
    }

    public void setAppraiseImageList(List<String> appraiseImageList) {
        this.appraiseImageList = appraiseImageList;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBelongPhase(String belongPhase) {
        this.belongPhase = belongPhase;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public void setContinuousRenew(boolean continuousRenew) {
        this.continuousRenew = continuousRenew;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCurrentPhase(CurrentPhaseBean currentPhase) {
        this.currentPhase = currentPhase;
    }

    public void setGenerationList(List<GenerationListBean> generationList) {
        this.generationList = generationList;
    }

    public void setGoodsGroupLid(String goodsGroupLid) {
        this.goodsGroupLid = goodsGroupLid;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void setIntroduceImageList(List<String> introduceImageList) {
        this.introduceImageList = introduceImageList;
    }

    public void setNextPhase(NextPhaseBean nextPhase) {
        this.nextPhase = nextPhase;
    }

    public void setOutlineImageList(List<String> outlineImageList) {
        this.outlineImageList = outlineImageList;
    }

    public void setStudyDurationList(List<StudyDurationListBean> studyDurationList) {
        this.studyDurationList = studyDurationList;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * One entry of additionList, holding a name, an int type with its display name, a link string
     * and a last flag. Like the outer class, it only stores and returns values.
     */
    public static class AdditionListBean {

        private String additionName;
        private int additionType;
        private String additionTypeName;
        /**
         * The field is named isLast, but its accessors are isLast() and setLast(boolean), so under
         * JavaBeans naming the property is called last, not isLast.
         */
        private boolean isLast;
        private String skipUrl;

        public String getAdditionName() {
            return additionName;
        }

        public int getAdditionType() {
            return additionType;
        }

        public String getAdditionTypeName() {
            return additionTypeName;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public boolean isLast() {
            return isLast;
        }

        public void setAdditionName(String additionName) {
            this.additionName = additionName;
        }

        public void setAdditionType(int additionType) {
            this.additionType = additionType;
        }

        public void setAdditionTypeName(String additionTypeName) {
            this.additionTypeName = additionTypeName;
        }

        public void setLast(boolean last) {
            isLast = last;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }
    }

    /**
     * Describes the next phase. The start time is a long that reads 0 when unset, and the three
     * Strings are kept exactly as given.
     */
    public static class NextPhaseBean {

        private long phaseCourseStartTime;
        private String phaseNotExistInfo;
        private String phaseSaleStateInfo;
        private String phaseSerialNumber;

        public long getPhaseCourseStartTime() {
            return phaseCourseStartTime;
        }

        public String getPhaseNotExistInfo() {
            return phaseNotExistInfo;
        }

        public String getPhaseSaleStateInfo() {
            return phaseSaleStateInfo;
        }

        public String getPhaseSerialNumber() {
            return phaseSerialNumber;
        }

        public void setPhaseCourseStartTime(long phaseCourseStartTime) {
            this.phaseCourseStartTime = phaseCourseStartTime;
        }

        public void setPhaseNotExistInfo(String phaseNotExistInfo) {
            this.phaseNotExistInfo = phaseNotExistInfo;
        }

        public void setPhaseSaleStateInfo(String phaseSaleStateInfo) {
            this.phaseSaleStateInfo = phaseSaleStateInfo;
        }

        public void setPhaseSerialNumber(String phaseSerialNumber) {
            this.phaseSerialNumber = phaseSerialNumber;
        }
    }

    /**
     * Field for field it has the same shape as NextPhaseBean but is a separate class, so code that
     * handles both phases has to read each type through its own getters.
     */
    public static class CurrentPhaseBean {

        private long phaseCourseStartTime;
        private String phaseNotExistInfo;
        private String phaseSaleStateInfo;
        private String phaseSerialNumber;

        public long getPhaseCourseStartTime() {
            return phaseCourseStartTime;
        }

        public String getPhaseNotExistInfo() {
            return phaseNotExistInfo;
        }

        public String getPhaseSaleStateInfo() {
            return phaseSaleStateInfo;
        }

        public String getPhaseSerialNumber() {
            return phaseSerialNumber;
        }

        public void setPhaseCourseStartTime(long phaseCourseStartTime) {
            this.phaseCourseStartTime = phaseCourseStartTime;
        }

        public void setPhaseNotExistInfo(String phaseNotExistInfo) {
            this.phaseNotExistInfo = phaseNotExistInfo;
        }

        public void setPhaseSaleStateInfo(String phaseSaleStateInfo) {
            this.phaseSaleStateInfo = phaseSaleStateInfo;
        }

        public void setPhaseSerialNumber(String phaseSerialNumber) {
            this.phaseSerialNumber = phaseSerialNumber;
        }
    }
}
