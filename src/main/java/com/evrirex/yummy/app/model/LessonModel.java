/*
 * Extends LessonMainItemModel, so each lesson also carries the inherited courseType and is
 * Serializable through its parent. It adds identifiers, timing, pricing, display strings and a
 * purchase flag, each read and written only through plain accessors. Prices appear twice:
 * originalPrice as a double, and originalPriceDes and timedPriceDes as Strings, and nothing here
 * keeps the number and the text consistent.
 */
package com.evrirex.yummy.app.model;

public class LessonModel extends LessonMainItemModel {

    private String coursePhaseLid;
    private String goodsGroupLid;
    /**
     * purchaseQuantity and duration are ints that read 0 until set; no unit is recorded for
     * duration.
     */
    private int     purchaseQuantity;
    private long    courseStartTime;
    private int     duration;
    private String subtitle;
    /**
     * A double, so it holds binary floating point; summing or comparing prices taken from it can
     * show rounding that the String descriptions do not.
     */
    private double  originalPrice;
    private int     sale;
    private String  originalPriceDes;
    private String  timedPriceDes;
    private String  cartoon;
    /**
     * Its accessors keep the lower-case x of the field name, as getxPublicityUrl and
     * setxPublicityUrl.
     */
    private String  xPublicityUrl;
    /**
     * Defaults to false, so a lesson reads as not purchased unless setHasPurchased(true) is
     * called.
     */
    private boolean hasPurchased;
    private String refundRule;

    public String getCartoon() {
        return cartoon;
    }

    public String getCoursePhaseLid() {
        return coursePhaseLid;
    }

    public long getCourseStartTime() {
        return courseStartTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getGoodsGroupLid() {
        return goodsGroupLid;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getOriginalPriceDes() {
        return originalPriceDes;
    }

    public int getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public String getRefundRule() {
        return refundRule;
    }

    public int getSale() {
        return sale;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTimedPriceDes() {
        return timedPriceDes;
    }

    public String getxPublicityUrl() {
        return xPublicityUrl;
    }

    public boolean isHasPurchased() {
        return hasPurchased;
    }

    public void setCartoon(String cartoon) {
        this.cartoon = cartoon;
    }

    public void setCoursePhaseLid(String coursePhaseLid) {
        this.coursePhaseLid = coursePhaseLid;
    }

    public void setCourseStartTime(long courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGoodsGroupLid(String goodsGroupLid) {
        this.goodsGroupLid = goodsGroupLid;
    }

    public void setHasPurchased(boolean hasPurchased) {
        this.hasPurchased = hasPurchased;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOriginalPriceDes(String originalPriceDes) {
        this.originalPriceDes = originalPriceDes;
    }

    public void setPurchaseQuantity(int purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public void setRefundRule(String refundRule) {
        this.refundRule = refundRule;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTimedPriceDes(String timedPriceDes) {
        this.timedPriceDes = timedPriceDes;
    }

    public void setxPublicityUrl(String xPublicityUrl) {
        this.xPublicityUrl = xPublicityUrl;
    }
}
