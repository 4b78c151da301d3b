/*
 * Holds a show flag, a skip URL, a goods id and an int phase, each with a plain getter and setter.
 */
package com.evrirex.yummy.app.model;

public class PunchCardBean {

  /**
   * Because the field is named isShowPunchCard, its accessors become isIsShowPunchCard and
   * setIsShowPunchCard; it reads false until set.
   */
  private boolean isShowPunchCard;
  private String skipUrl;
  private String goodsLid;
  private int phase;

  public boolean isIsShowPunchCard() {
    return isShowPunchCard;
  }

  public void setIsShowPunchCard(boolean isShowPunchCard) {
    this.isShowPunchCard = isShowPunchCard;
  }

  public String getSkipUrl() {
    return skipUrl;
  }

  public void setSkipUrl(String skipUrl) {
    this.skipUrl = skipUrl;
  }

  public String getGoodsLid() {
    return goodsLid;
  }

  public void setGoodsLid(String goodsLid) {
    this.goodsLid = goodsLid;
  }

  public int getPhase() {
    return phase;
  }

  public void setPhase(int phase) {
    this.phase = phase;
  }
}
