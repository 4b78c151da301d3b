/*
 * Minimal coupon record: a Lid string plus the amount as text and as an int.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class Coupon implements Serializable {

    private String couponAmount;
    /**
     * The int value is set separately from couponAmount, and this class never keeps the two in
     * step.
     */
    private int couponAmountValue;
    private String couponLid;

    public String getCouponAmount() {
        return couponAmount;
    }

    public int getCouponAmountValue() {
        return couponAmountValue;
    }

    public String getCouponLid() {
        return couponLid;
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

}
