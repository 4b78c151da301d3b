/*
 * Holds a course's sale state for display: its phase, button state, renewal flag and a list of
 * goods, plus text for the countdown, coupon, introduction, remaining weeks and stop-sale days. It
 * implements Serializable, so it can go wherever a Serializable is required. Serialization only
 * succeeds if the List instance and its Goods elements are themselves serializable at runtime.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

public class SystemCourse implements Serializable {

    /**
     * Four named values for buttonState, 20 to 23. Nothing in this class compares buttonState
     * against them, so any other int passes through unchanged.
     */
    public static final int state_wait_open = 20;
    public static final int state_buy_now = 21;
    public static final int state_continue_fee = 22;
    public static final int state_coming_sale = 23;

    private String belongPhase;
    private int buttonState;
    private boolean continuousRenew;
    private String countdownInfo;
    private String couponInfo;
    private String introduction;
    /**
     * Remaining weeks and stop-sale days are kept as Strings, not numbers, so any arithmetic needs
     * them parsed first.
     */
    private String remainWeek;
    private String stopSaleDays;
    private List<Goods> goodsList;

    public String getBelongPhase() {
        return belongPhase;
    }

    public int getButtonState() {
        return buttonState;
    }

    public String getCountdownInfo() {
        return countdownInfo;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getRemainWeek() {
        return remainWeek;
    }

    public String getStopSaleDays() {
        return stopSaleDays;
    }

    public boolean isContinuousRenew() {
        return continuousRenew;
    }

    public void setBelongPhase(String belongPhase) {
        this.belongPhase = belongPhase;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public void setContinuousRenew(boolean continuousRenew) {
        this.continuousRenew = continuousRenew;
    }

    public void setCountdownInfo(String countdownInfo) {
        this.countdownInfo = countdownInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setRemainWeek(String remainWeek) {
        this.remainWeek = remainWeek;
    }

    public void setStopSaleDays(String stopSaleDays) {
        this.stopSaleDays = stopSaleDays;
    }

}
