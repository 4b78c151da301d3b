/*
 * Stores course data: a banner, title and start time, image lists for introduction, outline and
 * appraisal, the phase with its times and Lid, and lists of additions, generations, grades and
 * study durations. Each setter keeps the list it is given and each getter returns that same
 * reference, so a change a caller makes to a returned list shows up in this object. The nested
 * GradeListBean describes one grade with its goodsList, and GoodsListBean describes one item with
 * its prices. Nothing is computed or validated; unset references are null and the two long times
 * are 0.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

public class Common implements Serializable {

    /**
     * Each list field is null until its setter is called, so callers must check before iterating.
     */
    private List<Addition> additionList;
    private List<String> appraiseImageList;
    /**
     * bannerUrl is a plain string that is never parsed or checked as a URL here.
     */
    private String bannerUrl;
    /**
     * The course start time is kept as text, while phaseCourseStartTime and phaseEndTime are
     * longs; nothing here converts between them or keeps them in step.
     */
    private String courseStartTime;
    private String courseTitle;
    private List<GenerationListBean> generationList;
    /**
     * goodsGroupLid is stored as given; no lookup of the group happens here.
     */
    private String goodsGroupLid;
    /**
     * The elements are of type Grade, not the nested GradeListBean declared below.
     */
    private List<Grade> gradeList;
    /**
     * The three image lists hold plain strings and are stored as given, in the order the caller
     * supplied.
     */
    private List<String> introduceImageList;
    private List<String> outlineImageList;
    private String phase;
    /**
     * Both phase times read 0 when never set, so a 0 can mean an absent value rather than a real
     * time.
     */
    private long phaseCourseStartTime;
    private long phaseEndTime;
    /**
     * phase and phaseLid are separate strings, and neither is derived from the other.
     */
    private String phaseLid;
    private List<StudyDurationListBean> studyDurationList;

    public List<Addition> getAdditionList() {
        return additionList;
    }

    public List<String> getAppraiseImageList() {
        return appraiseImageList;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public List<GenerationListBean> getGenerationList() {
        return generationList;
    }

    public String getGoodsGroupLid() {
        return goodsGroupLid;
    }

    public List<Grade> getGradeList() {
        return gradeList;
    }

    public List<String> getIntroduceImageList() {
        return introduceImageList;
    }

    public List<String> getOutlineImageList() {
        return outlineImageList;
    }

    public String getPhase() {
        return phase;
    }

    public long getPhaseCourseStartTime() {
        return phaseCourseStartTime;
    }

    public long getPhaseEndTime() {
        return phaseEndTime;
    }

    public String getPhaseLid() {
        return phaseLid;
    }

    public List<StudyDurationListBean> getStudyDurationList() {
        return studyDurationList;
    }

    public void setAdditionList(List<Addition> additionList) {
        this.additionList = additionList;
    }

    public void setAppraiseImageList(List<String> appraiseImageList) {
        this.appraiseImageList = appraiseImageList;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setGenerationList(List<GenerationListBean> generationList) {
        this.generationList = generationList;
    }

    public void setGoodsGroupLid(String goodsGroupLid) {
        this.goodsGroupLid = goodsGroupLid;
    }

    public void setGradeList(List<Grade> gradeList) {
        this.gradeList = gradeList;
    }

    public void setIntroduceImageList(List<String> introduceImageList) {
        this.introduceImageList = introduceImageList;
    }

    public void setOutlineImageList(List<String> outlineImageList) {
        this.outlineImageList = outlineImageList;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setPhaseCourseStartTime(long phaseCourseStartTime) {
        this.phaseCourseStartTime = phaseCourseStartTime;
    }

    public void setPhaseEndTime(long phaseEndTime) {
        this.phaseEndTime = phaseEndTime;
    }

    public void setPhaseLid(String phaseLid) {
        this.phaseLid = phaseLid;
    }

    public void setStudyDurationList(List<StudyDurationListBean> studyDurationList) {
        this.studyDurationList = studyDurationList;
    }

    /**
     * Describes one grade: its number, names, icon, intro and the goods offered for it. It is
     * static, so it can be created without a Common instance.
     */
    public static class GradeListBean {

        private String fullNameEn;
        /**
         * goodsList is null until set, like the lists in the outer class.
         */
        private List<GoodsListBean> goodsList;
        private int grade;
        private String iconUrl;
        private String intro;
        private String name;

        public String getFullNameEn() {
            return fullNameEn;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public int getGrade() {
            return grade;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getIntro() {
            return intro;
        }

        public String getName() {
            return name;
        }

        public void setFullNameEn(String fullNameEn) {
            this.fullNameEn = fullNameEn;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Describes one item on sale. Each price appears twice, as text and as an int value, e.g.
         * goodsPrice beside goodsPriceValue. Setting one never updates the other.
         */
        public static class GoodsListBean {

            private String copywriting;
            /**
             * couponAmount has only a text form here, unlike the three prices, which also have an
             * int value.
             */
            private String couponAmount;
            /**
             * duration is a number and durationName is its text; they are set separately and can
             * disagree.
             */
            private int duration;
            private String durationName;
            private String favourablePrice;
            private int favourablePriceValue;
            /**
             * firstMonth reads false until its setter is called.
             */
            private boolean firstMonth;
            private String goodsLid;
            private String goodsPrice;
            private int goodsPriceValue;
            /**
             * monthAveragePrice is stored as given and is not computed from goodsPrice and
             * duration.
             */
            private String monthAveragePrice;
            private int monthAveragePriceValue;

            public String getCopywriting() {
                return copywriting;
            }

            public String getCouponAmount() {
                return couponAmount;
            }

            public int getDuration() {
                return duration;
            }

            public String getDurationName() {
                return durationName;
            }

            public String getFavourablePrice() {
                return favourablePrice;
            }

            public int getFavourablePriceValue() {
                return favourablePriceValue;
            }

            public String getGoodsLid() {
                return goodsLid;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public int getGoodsPriceValue() {
                return goodsPriceValue;
            }

            public String getMonthAveragePrice() {
                return monthAveragePrice;
            }

            public int getMonthAveragePriceValue() {
                return monthAveragePriceValue;
            }

            public boolean isFirstMonth() {
                return firstMonth;
            }

            public void setCopywriting(String copywriting) {
                this.copywriting = copywriting;
            }

            public void setCouponAmount(String couponAmount) {
                this.couponAmount = couponAmount;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setDurationName(String durationName) {
                this.durationName = durationName;
            }

            public void setFavourablePrice(String favourablePrice) {
                this.favourablePrice = favourablePrice;
            }

            public void setFavourablePriceValue(int favourablePriceValue) {
                this.favourablePriceValue = favourablePriceValue;
            }

            public void setFirstMonth(boolean firstMonth) {
                this.firstMonth = firstMonth;
            }

            public void setGoodsLid(String goodsLid) {
                this.goodsLid = goodsLid;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public void setGoodsPriceValue(int goodsPriceValue) {
                this.goodsPriceValue = goodsPriceValue;
            }

            public void setMonthAveragePrice(String monthAveragePrice) {
                this.monthAveragePrice = monthAveragePrice;
            }

            public void setMonthAveragePriceValue(int monthAveragePriceValue) {
                this.monthAveragePriceValue = monthAveragePriceValue;
            }


        }
    }

}
