/*
 * Carries the details of one course phase: ids, a start time, price texts, a list of grade goods,
 * coupon data and several flags, all stored and returned as given. The lists are held by
 * reference, so a caller that changes a list obtained from a getter changes this object's state
 * too. As a Serializable class it can go through Java serialization only if the element and nested
 * types it refers to are also serializable.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

public class LessonDetailModel implements Serializable{

    private List<TextModel> loginTextList;

    private String coursePhaseLid;
    /**
     * courseStartTime is a long here, while the field of the same name in OrderInfo is a String,
     * so values cannot be copied between them without conversion.
     */
    private long   courseStartTime;
    private String goodsGroupLid;
    private String originalPriceDes;
    private int     sale;
    private String timedPriceDes ;
    private List<GoodsModel> gradeGoods;
    private int     courseType;
    private String phase;
    /**
     * couponInfo and the hasCoupon and hasGet flags each have their own setter, so nothing here
     * keeps hasCoupon in step with whether couponInfo is null.
     */
    private CouponModel couponInfo;
    private boolean hasCoupon ;
    private boolean hasGet ;
    private List<String> yPublicityUrl;
    private String refundDuration;
    private boolean freebie;
    /**
     * An int that reads 0 until set; its accessors sit at the end of the class, apart from the
     * others.
     */
    private int purchaseBtn;

    public CouponModel getCouponInfo() {
        return couponInfo;
    }

    public String getCoursePhaseLid() {
        return coursePhaseLid;
    }

    public long getCourseStartTime() {
        return courseStartTime;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getGoodsGroupLid() {
        return goodsGroupLid;
    }

    public List<GoodsModel> getGradeGoods() {
        return gradeGoods;
    }

    public List<TextModel> getLoginTextList() {
        return loginTextList;
    }

    public String getOriginalPriceDes() {
        return originalPriceDes;
    }

    public String getPhase() {
        return phase;
    }

    public String getRefundDuration() {
        return refundDuration;
    }

    public int getSale() {
        return sale;
    }

    public String getTimedPriceDes() {
        return timedPriceDes;
    }

    /**
     * The accessor names keep the lower-case y of the field name, as getyPublicityUrl and
     * setyPublicityUrl, so renaming the field means renaming both accessors by hand.
     */
    public List<String> getyPublicityUrl() {
        return yPublicityUrl;
    }

    public boolean isFreebie() {
        return freebie;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public boolean isHasGet() {
        return hasGet;
    }

    public void setCouponInfo(CouponModel couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setCoursePhaseLid(String coursePhaseLid) {
        this.coursePhaseLid = coursePhaseLid;
    }

    public void setCourseStartTime(long courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setFreebie(boolean freebie) {
        this.freebie = freebie;
    }

    public void setGoodsGroupLid(String goodsGroupLid) {
        this.goodsGroupLid = goodsGroupLid;
    }

    public void setGradeGoods(List<GoodsModel> gradeGoods) {
        this.gradeGoods = gradeGoods;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public void setHasGet(boolean hasGet) {
        this.hasGet = hasGet;
    }

    public void setLoginTextList(List<TextModel> loginTextList) {
        this.loginTextList = loginTextList;
    }

    public void setOriginalPriceDes(String originalPriceDes) {
        this.originalPriceDes = originalPriceDes;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setRefundDuration(String refundDuration) {
        this.refundDuration = refundDuration;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public void setTimedPriceDes(String timedPriceDes) {
        this.timedPriceDes = timedPriceDes;
    }

    public void setyPublicityUrl(List<String> yPublicityUrl) {
        this.yPublicityUrl = yPublicityUrl;
    }

    public int getPurchaseBtn() {
        return purchaseBtn;
    }

    public void setPurchaseBtn(int purchaseBtn) {
        this.purchaseBtn = purchaseBtn;
    }
}
