/*
 * Carries one list entry's data: a goodsLid, a name, post and favourable text, a sale price, a
 * coupon amount and a monthly average. Each of the last three is kept twice, once as display text
 * and once as an int value, and there is also a first-month flag. The accessors only store and
 * return fields, so whoever fills the object must keep the text and int forms consistent.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * Serializable with only String, int and boolean fields, so Java serialization needs nothing else;
 * the default serialVersionUID changes whenever the fields change.
 */
public class GoodsListBean implements Serializable{
    private String goodsLid;
    private String goodsName;
    private String postInfo;
    private String copywriting;
    private String salePrice;
    private String favourableInfo;
    private String couponAmount;
    private String monthAveragePrice;
    private boolean firstMonth;
    /**
     * The int twins couponAmountValue, monthAveragePriceValue and salePriceValue start at 0 and
     * are never derived from their String fields, so a bean filled only through the text setters
     * reports 0 here.
     */
    private int couponAmountValue;
    private int monthAveragePriceValue;
    private int salePriceValue;

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public int getSalePriceValue() {
        return salePriceValue;
    }

    public void setSalePriceValue(int salePriceValue) {
        this.salePriceValue = salePriceValue;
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

    public int getCouponAmountValue() {
        return couponAmountValue;
    }

    public void setCouponAmountValue(int couponAmountValue) {
        this.couponAmountValue = couponAmountValue;
    }

    public boolean isFirstMonth() {
        return firstMonth;
    }

    public void setFirstMonth(boolean firstMonth) {
        this.firstMonth = firstMonth;
    }

    public String getFavourableInfo() {
        return favourableInfo;
    }

    public void setFavourableInfo(String favourableInfo) {
        this.favourableInfo = favourableInfo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsLid() {
        return goodsLid;
    }

    public void setGoodsLid(String goodsLid) {
        this.goodsLid = goodsLid;
    }

    public String getPostInfo() {
        return postInfo;
    }

    public void setPostInfo(String postInfo) {
        this.postInfo = postInfo;
    }

    public String getMonthAveragePrice() {
        return monthAveragePrice;
    }

    public void setMonthAveragePrice(String monthAveragePrice) {
        this.monthAveragePrice = monthAveragePrice;
    }

    public int getMonthAveragePriceValue() {
        return monthAveragePriceValue;
    }

    public void setMonthAveragePriceValue(int monthAveragePriceValue) {
        this.monthAveragePriceValue = monthAveragePriceValue;
    }
}
