/*
 * Fuller coupon record than Coupon. Besides the Lid and the amount in two forms, it stores a name,
 * course type, introduction, limitation amount, validity text, a skip URL and two flags, all
 * through plain accessors with no checks.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class CouponModel implements Serializable {

    private String couponAmount;
    private int couponAmountValue;
    private String couponLid;
    private String couponName;
    private int courseType;
    /**
     * hasEllipsis is a boxed Boolean, so it is null until set; unboxing the getter's result into a
     * boolean then throws NullPointerException.
     */
    private Boolean hasEllipsis;
    private String introduce;
    /**
     * limitationAmountValue has only an int form, while the coupon amount keeps both text and int.
     */
    private int limitationAmountValue;
    /**
     * noUse is a primitive and reads false until set, unlike hasEllipsis.
     */
    private boolean noUse;
    /**
     * skipUrl is stored as given and not checked.
     */
    private String skipUrl;
    /**
     * validity is free text, and no date is parsed from it.
     */
    private String validity;

    public String getCouponAmount() {
        return couponAmount;
    }

    public int getCouponAmountValue() {
        return couponAmountValue;
    }

    public String getCouponLid() {
        return couponLid;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getCourseType() {
        return courseType;
    }

    public Boolean getHasEllipsis() {
        return hasEllipsis;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getLimitationAmountValue() {
        return limitationAmountValue;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public String getValidity() {
        return validity;
    }

    public boolean isNoUse() {
        return noUse;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponAmountValue(int couponAmountValue) {
        this.couponAmountValue = couponAmountValue;
    }

    public void setCouponLid(String couponLid) {
        this.couponLid = couponLid;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setHasEllipsis(Boolean hasEllipsis) {
        this.hasEllipsis = hasEllipsis;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLimitationAmountValue(int limitationAmountValue) {
        this.limitationAmountValue = limitationAmountValue;
    }

    public void setNoUse(boolean noUse) {
        this.noUse = noUse;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
