/*
 * Holds one purchasable option as plain mutable data. Display strings for price, favourable price,
 * coupon, duration and monthly average sit beside separate int fields for some of those prices,
 * along with a first-month flag and the goodsLid key. Every accessor only reads or writes one
 * field, so nothing is computed, validated or kept in step here. Callers fill the object through
 * setters and read it back through getters in any order.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * Java serialization works here because every field is a String or a primitive. With no
 * serialVersionUID declared, the runtime derives one from the class shape, so adding, removing or
 * renaming a field stops earlier serialized copies from reading back.
 */
public class Goods implements Serializable{
    private String copywriting;
    private String goodsPrice;
    private String favourablePrice;
    private String goodsLid;
    /**
     * Kept apart from favourablePrice: setting one never updates the other, so a caller that
     * changes the text must also set this value or the two disagree. It reads 0 until set.
     */
    private int favourablePriceValue;
    private String couponAmount;
    private String durationName;
    private String monthAveragePrice;
    private int monthAveragePriceValue;
    private boolean firstMonth;
    private int goodsPriceValue;

    public int getGoodsPriceValue() {
        return goodsPriceValue;
    }

    public void setGoodsPriceValue(int goodsPriceValue) {
        this.goodsPriceValue = goodsPriceValue;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getDurationName() {
        return durationName;
    }

    public void setDurationName(String durationName) {
        this.durationName = durationName;
    }

    public int getFavourablePriceValue() {
        return favourablePriceValue;
    }

    public void setFavourablePriceValue(int favourablePriceValue) {
        this.favourablePriceValue = favourablePriceValue;
    }

    public int getMonthAveragePriceValue() {
        return monthAveragePriceValue;
    }

    public void setMonthAveragePriceValue(int monthAveragePriceValue) {
        this.monthAveragePriceValue = monthAveragePriceValue;
    }

    public boolean isFirstMonth() {
        return firstMonth;
    }

    public void setFirstMonth(boolean firstMonth) {
        this.firstMonth = firstMonth;
    }

    public String getMonthAveragePrice() {
        return monthAveragePrice;
    }

    public void setMonthAveragePrice(String monthAveragePrice) {
        this.monthAveragePrice = monthAveragePrice;
    }

    public String getGoodsLid() {
        return goodsLid;
    }

    public void setGoodsLid(String goodsLid) {
        this.goodsLid = goodsLid;
    }

    public String getFavourablePrice() {
        return favourablePrice;
    }

    public void setFavourablePrice(String favourablePrice) {
        this.favourablePrice = favourablePrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
