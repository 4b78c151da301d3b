/*
 * Mutable holder for a book result: reader age, book names and number, star and gold counts, a
 * view count, and the sharing reward with its link and icon. Each field is private and reached
 * only through a plain getter and setter pair. Nothing is validated or derived. The class
 * implements Serializable, so a whole instance can be written with Java serialization.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class BookResultModle implements Serializable {

    /**
     * Like every int field here, age reads 0 until its setter is called.
     */
    private int age;
    private String bookNameEn;
    private int bookNum;
    private String bookUserLid;
    private String englishName;
    private int starNum;
    /**
     * goldNum is stored apart from totalGlodNum and shareGoldNum; no method here adds or compares
     * them, so any total has to be set by the caller.
     */
    private int goldNum;
    private int viewTimes;//观看次数
    /**
     * shareFlag is an int, not a boolean, so any number can be stored; this class gives no meaning
     * to particular values and it reads 0 until set.
     */
    private int shareFlag ;//分享标志
    //总应颁发金币数量
    private int totalGlodNum;
    //分享奖励数量
    private int shareGoldNum;
    //分享的链接
    private String shareLinkUrl;
    //分享的图标
    private String shareIcon;

    public int getViewTimes() {
        return viewTimes;
    }

    public void setViewTimes(int viewTimes) {
        this.viewTimes = viewTimes;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBookNameEn() {
        return bookNameEn;
    }

    public void setBookNameEn(String bookNameEn) {
        this.bookNameEn = bookNameEn;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public String getBookUserLid() {
        return bookUserLid;
    }

    public void setBookUserLid(String bookUserLid) {
        this.bookUserLid = bookUserLid;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public int getTotalGlodNum() {
        return totalGlodNum;
    }

    public void setTotalGlodNum(int totalGlodNum) {
        this.totalGlodNum = totalGlodNum;
    }

    public int getShareGoldNum() {
        return shareGoldNum;
    }

    public void setShareGoldNum(int shareGoldNum) {
        this.shareGoldNum = shareGoldNum;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

}
