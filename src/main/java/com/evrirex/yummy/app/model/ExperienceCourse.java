/*
 * Carries the sale state of a trial course: daily and phase limits and sold counts, remaining
 * places, a daily start time, purchase info, the button text and state, and the allowed pay modes.
 * Every field is stored and returned as given. The class derives nothing from the counts; for
 * example, it never works out remaining places as a limit minus the number sold.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 体验课
 */
public class ExperienceCourse implements Serializable {

    /**
     * 按钮状态
     */
    public final static int state_sold_out_day = 1;
    /**
     * The five button-state constants are the ints 1 to 5 in order. buttonState is a plain int,
     * and setButtonState does not check it against them.
     */
    public final static int state_sold_out_phase = 2;
    public final static int state_buy_now = 3;
    public final static int state_also_buy = 4;
    public final static int state_coming_sale = 5;


    /**
     * 当日已售数量
     */
    private int dailyHasSaleCount;
    /**
     * 当日限额
     */
    private int dailyLimit;
    /**
     * 当日开售时间
     */
    private String dailyStartTime;


    private int hasSaleCount;
    /**
     * 阶段限制
     */
    private int phaseLimit;

    /**
     * 剩余人数
     */
    private int remainNumber;

    /**
     * hasPurchaseInfo is a String, not a flag; null and empty values are stored as given.
     */
    private String hasPurchaseInfo;


    /**
     * 按钮描述
     */
    private String buttonDesc;

    /**
     * 按钮状态
     */
    private int buttonState;

    /**
     * 可选的支付方式
     */
    private List<Integer> supportPayMode;


    public String getButtonDesc() {
        return buttonDesc;
    }

    public int getButtonState() {
        return buttonState;
    }

    public int getDailyHasSaleCount() {
        return dailyHasSaleCount;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    /**
     * dailyStartTime is kept as text; no parsing or format check happens here.
     */
    public String getDailyStartTime() {
        return dailyStartTime;
    }

    public String getHasPurchaseInfo() {
        return hasPurchaseInfo;
    }

    public int getHasSaleCount() {
        return hasSaleCount;
    }

    public int getPhaseLimit() {
        return phaseLimit;
    }

    public int getRemainNumber() {
        return remainNumber;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object. It is null
     * unless setSupportPayMode was called.
     */
    public List<Integer> getSupportPayMode() {
        return supportPayMode;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public void setDailyHasSaleCount(int dailyHasSaleCount) {
        this.dailyHasSaleCount = dailyHasSaleCount;
    }

    public void setDailyLimit(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public void setDailyStartTime(String dailyStartTime) {
        this.dailyStartTime = dailyStartTime;
    }

    public void setHasPurchaseInfo(String hasPurchaseInfo) {
        this.hasPurchaseInfo = hasPurchaseInfo;
    }

    public void setHasSaleCount(int hasSaleCount) {
        this.hasSaleCount = hasSaleCount;
    }

    public void setPhaseLimit(int phaseLimit) {
        this.phaseLimit = phaseLimit;
    }

    public void setRemainNumber(int remainNumber) {
        this.remainNumber = remainNumber;
    }

    public void setSupportPayMode(List<Integer> supportPayMode) {
        this.supportPayMode = supportPayMode;
    }
}
