/*
 * Keeps order data in which each price exists twice: favourablePrice and goodsPrice as Strings,
 * and favourablePriceValue and goodsPriceValue as ints. The setters are independent, so the text
 * and the number for one price can disagree unless the caller sets both together.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class OrderInfo implements Serializable{

    private String orderName;
    /**
     * courseStartTime is a String here, unlike the long of the same name in LessonModel and
     * LessonDetailModel.
     */
    private String courseStartTime;
    private String durationName;
    private String favourablePrice;
    private String goodsPrice;
    /**
     * The int values read 0 until set; the class records no unit or scale for them.
     */
    private  int    favourablePriceValue;
    private  int    goodsPriceValue;

    public String getCourseStartTime() {
        return courseStartTime;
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

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public int getGoodsPriceValue() {
        return goodsPriceValue;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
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

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsPriceValue(int goodsPriceValue) {
        this.goodsPriceValue = goodsPriceValue;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
}
