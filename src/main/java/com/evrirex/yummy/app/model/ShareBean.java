/*
 * Mutable share payload with public fields and no accessors. showType picks link or image sharing,
 * and the other strings carry the URL, text, image data, prices, credits and course details.
 * toString is the only behavior and lists every field.
 */
package com.evrirex.yummy.app.model;

public class ShareBean {
    /**
     * The type codes are strings, not ints, so showType must be compared to these constants with
     * equals, not ==.
     */
    public static final String TYPE_SHARE_LINK = "0";// 链接类型分享
    public static final String TYPE_SHARE_IMG = "1";// 图片类型分享

    /**
     * A new ShareBean uses link sharing until showType is reassigned.
     */
    public String showType = TYPE_SHARE_LINK; // 显示类型, 0: 链接类型; 1:图片类型
    public String url;
    public String title;
    public String desc;
    public String imgData;
    public String inviteDesc;
    public String qrcode;
    public String price;
    public String originPrice;
    public String incentive;
    public String linkImg;
    public String isAddCredits;
    public String credits;
    public String course_periods;
    public String course_id;
    public String course_startdate;
    public String course_type;
    public String source;

    @Override
    public String toString() {
        // A null field prints as url='null', so a missing value and the literal text "null" look
        // identical in this output.
        return "ShareBean{" +
                "showType='" + showType + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", imgData='" + imgData + '\'' +
                ", inviteDesc='" + inviteDesc + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", price='" + price + '\'' +
                ", originPrice='" + originPrice + '\'' +
                ", incentive='" + incentive + '\'' +
                ", linkImg='" + linkImg + '\'' +
                ", isAddCredits='" + isAddCredits + '\'' +
                ", credits='" + credits + '\'' +
                ", course_periods='" + course_periods + '\'' +
                ", course_id='" + course_id + '\'' +
                ", course_startdate='" + course_startdate + '\'' +
                ", course_type='" + course_type + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
