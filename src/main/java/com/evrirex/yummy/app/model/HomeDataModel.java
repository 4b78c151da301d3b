/*
 * Models a single object holding a list of BannerListBean entries, a list of CarouselListBean
 * entries, an ExperienceCourseBean and a SystemCourseBean, each a static nested class with plain
 * getters and setters. Data moves only in and out through those accessors: no field is computed,
 * parsed or checked. Every price, time and info string is kept exactly as set, and unset fields
 * read null, false or 0.
 */
package com.evrirex.yummy.app.model;

import java.util.List;

/**
 * This class and its nested classes do not implement Serializable, so these instances cannot be
 * written with Java serialization.
 */
public class HomeDataModel {

    private List<BannerListBean> bannerList;
    private List<CarouselListBean> carouselList;
    private ExperienceCourseBean experienceCourse;
    private SystemCourseBean systemCourse;

    /**
     * Both list getters return the stored list reference, so a caller's edits land in this model;
     * each list is null, not empty, until its setter runs.
     */
    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<CarouselListBean> getCarouselList() {
        return carouselList;
    }

    public ExperienceCourseBean getExperienceCourse() {
        return experienceCourse;
    }

    public SystemCourseBean getSystemCourse() {
        return systemCourse;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setCarouselList(List<CarouselListBean> carouselList) {
        this.carouselList = carouselList;
    }

    public void setExperienceCourse(ExperienceCourseBean experienceCourse) {
        this.experienceCourse = experienceCourse;
    }

    public void setSystemCourse(SystemCourseBean systemCourse) {
        this.systemCourse = systemCourse;
    }

    /**
     * Distinct from HomeBean.HomeDataBean.BannerBean.BannerListBean despite the shared simple
     * name. This one has title, iconUrl and skipUrl, so code that imports both must qualify one of
     * them.
     */
    public static class BannerListBean {

        private String title;
        private String iconUrl;
        private String skipUrl;

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }
    }

    /**
     * Has the same coverUrl and skipUrl pair as the HomeBean banner entries but is a separate
     * class, so values can only be moved between them by copying field by field.
     */
    public static class CarouselListBean {

        private String coverUrl;
        private String skipUrl;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }
    }

    /**
     * ExperienceCourseBean and SystemCourseBean share title, promotion, sale, courseType,
     * courseStartTime, upcomingSaleInfo, goodsPrice, favourablePrice and priceUnit, but they have
     * no common supertype, so code handling both must treat each type on its own. This one adds
     * saleLimit and onSaleTime.
     */
    public static class ExperienceCourseBean {

        private String title;
        private String promotion;
        /**
         * The sale flag is independent of onSaleTime and upcomingSaleInfo: setting it does not
         * clear or fill either string, and it reads false when unset.
         */
        private boolean sale;
        private String saleLimit;
        private int courseType;
        private String courseStartTime;
        private String onSaleTime;
        private String priceUnit;
        private String upcomingSaleInfo;
        /**
         * Prices are Strings here, not numbers, so any arithmetic or comparison needs the caller
         * to parse them first; priceUnit is stored separately and never appended.
         */
        private String goodsPrice;
        private String favourablePrice;

        public String getTitle() {
            return title;
        }

        public String getPromotion() {
            return promotion;
        }

        public boolean isSale() {
            return sale;
        }

        public String getSaleLimit() {
            return saleLimit;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getCourseStartTime() {
            return courseStartTime;
        }

        public String getOnSaleTime() {
            return onSaleTime;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public String getUpcomingSaleInfo() {
            return upcomingSaleInfo;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getFavourablePrice() {
            return favourablePrice;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public void setSale(boolean sale) {
            this.sale = sale;
        }

        public void setSaleLimit(String saleLimit) {
            this.saleLimit = saleLimit;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setCourseStartTime(String courseStartTime) {
            this.courseStartTime = courseStartTime;
        }

        public void setOnSaleTime(String onSaleTime) {
            this.onSaleTime = onSaleTime;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public void setUpcomingSaleInfo(String upcomingSaleInfo) {
            this.upcomingSaleInfo = upcomingSaleInfo;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setFavourablePrice(String favourablePrice) {
            this.favourablePrice = favourablePrice;
        }
    }

    /**
     * Differs from ExperienceCourseBean by having subtitle and hasPurchasedInfo in place of
     * saleLimit and onSaleTime.
     */
    public static class SystemCourseBean {

        private String title;
        private String subtitle;
        private String promotion;
        private boolean sale;
        /**
         * courseType is a bare int with no range check. It reads 0 unless setCourseType is called,
         * and nothing here relates it to which course bean it sits in.
         */
        private int courseType;
        private String courseStartTime;
        private String hasPurchasedInfo;
        private String upcomingSaleInfo;
        /**
         * As in ExperienceCourseBean, goodsPrice and favourablePrice are independent strings;
         * nothing orders them or ensures the favourable one is lower.
         */
        private String goodsPrice;
        private String favourablePrice;
        private String priceUnit;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPromotion() {
            return promotion;
        }

        public boolean isSale() {
            return sale;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getCourseStartTime() {
            return courseStartTime;
        }

        public String getHasPurchasedInfo() {
            return hasPurchasedInfo;
        }

        public String getUpcomingSaleInfo() {
            return upcomingSaleInfo;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getFavourablePrice() {
            return favourablePrice;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public void setSale(boolean sale) {
            this.sale = sale;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setCourseStartTime(String courseStartTime) {
            this.courseStartTime = courseStartTime;
        }

        public void setHasPurchasedInfo(String hasPurchasedInfo) {
            this.hasPurchasedInfo = hasPurchasedInfo;
        }

        public void setUpcomingSaleInfo(String upcomingSaleInfo) {
            this.upcomingSaleInfo = upcomingSaleInfo;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setFavourablePrice(String favourablePrice) {
            this.favourablePrice = favourablePrice;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }
    }
}
