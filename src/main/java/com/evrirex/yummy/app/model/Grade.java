/*
 * Groups display data (an English full name, an intro, an icon URL, a name and an int grade) with
 * the list of Goods offered under it, all exposed through plain getters and setters.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

public class Grade implements Serializable {
    private String fullNameEn;
    private String intro;
    private String iconUrl;
    private int grade;
    private String name;
    private List<Goods> goodsList;

    public String getFullNameEn() {
        return fullNameEn;
    }

    public void setFullNameEn(String fullNameEn) {
        this.fullNameEn = fullNameEn;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes Goods
     * changes this Grade's contents; it is null until setGoodsList runs.
     */
    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }
}
