/*
 * Describes one goods item: names, an English short name, an int grade, a double originalPrice, an
 * intro and the goodsLid key, all stored and returned unchanged through getter and setter pairs.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class GoodsModel implements Serializable {
    private String goodsName;
    private String name;
    private String shortNameEn;
    private int grade;
    /**
     * Held as a double, unlike the String and int price fields in the other models, so binary
     * rounding applies to it; it defaults to 0.0 when never set.
     */
    private double originalPrice;
    private String intro;
    private String goodsLid;

    public String getGoodsLid() {
        return goodsLid;
    }

    public void setGoodsLid(String goodsLid) {
        this.goodsLid = goodsLid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getShortNameEn() {
        return shortNameEn;
    }

    public void setShortNameEn(String shortNameEn) {
        this.shortNameEn = shortNameEn;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
