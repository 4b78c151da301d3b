/*
 * Serializable profile of one student: names, age text, birthday, gender, head image, several id
 * strings and a gold coin balance. It also has flags for reminders, gift bag display, purchases,
 * shipping-address status, online state and internal accounts, plus a nested CouponModel for the
 * new-user gift bag. Every accessor returns or stores its field without checks, so null strings
 * and default zero or false values pass straight through to callers.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class StudentModel implements Serializable{

    private String ageInfo;
    /**
     * The birthday is stored as a bare long rather than a date object, and its unit is fixed by
     * whoever fills it. The default 0 cannot be told apart from a real value of 0.
     */
    private long birthday;
    private String chineseName;
    //最近叫醒时间（上课提醒）设置
    private String defaultAttendTime;
    private String englishName;
    /**
     * Gender is a bare int with no named constants in this class, so the meaning of each value is
     * defined elsewhere; it defaults to 0.
     */
    private int gender;
    private int goldCoinAmount;
    private String headImg;
    private String lid;
    /**
     * Neither flag is tied to newUserGiftBag here, so needShowNewUserGiftBag can be true while
     * newUserGiftBag is null. Callers must check both.
     */
    private boolean needRemind;
    private boolean needShowNewUserGiftBag;
    private String tal_id;
    private String uid;
    private String username;
    /**
     * hasNoneAddressOrder and hasShippingAddress are stored separately, and nothing here keeps
     * them consistent, so both can be true at once.
     */
    private boolean hasNoneAddressOrder; // 是否包含无地址的实物订单
    private boolean hasShippingAddress; // 是否添加过收货地址
    private boolean hasPurchased;//是否有购买过真人正价课
    /**
     * getNewUserGiftBag returns this field directly, so changes made to the returned coupon are
     * seen through this student object too.
     */
    private CouponModel newUserGiftBag;
    private boolean is_online;//是否在线上
    private boolean internalUser;//内部账号

    public boolean isInternalUser() {
        return internalUser;
    }

    public void setInternalUser(boolean internalUser) {
        this.internalUser = internalUser;
    }

    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public String getAgeInfo() {
        return ageInfo;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getDefaultAttendTime() {
        return defaultAttendTime;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getGender() {
        return gender;
    }

    public int getGoldCoinAmount() {
        return goldCoinAmount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLid() {
        return lid;
    }

    public CouponModel getNewUserGiftBag() {
        return newUserGiftBag;
    }

    public String getTal_id() {
        return tal_id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isHasNoneAddressOrder() {
        return hasNoneAddressOrder;
    }

    public boolean isHasPurchased() {
        return hasPurchased;
    }

    public boolean isHasShippingAddress() {
        return hasShippingAddress;
    }

    public boolean isNeedRemind() {
        return needRemind;
    }

    public boolean isNeedShowNewUserGiftBag() {
        return needShowNewUserGiftBag;
    }

    public void setAgeInfo(String ageInfo) {
        this.ageInfo = ageInfo;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setDefaultAttendTime(String defaultAttendTime) {
        this.defaultAttendTime = defaultAttendTime;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGoldCoinAmount(int goldCoinAmount) {
        this.goldCoinAmount = goldCoinAmount;
    }

    public void setHasNoneAddressOrder(boolean hasNoneAddressOrder) {
        this.hasNoneAddressOrder = hasNoneAddressOrder;
    }

    public void setHasPurchased(boolean hasPurchased) {
        this.hasPurchased = hasPurchased;
    }

    public void setHasShippingAddress(boolean hasShippingAddress) {
        this.hasShippingAddress = hasShippingAddress;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setNeedRemind(boolean needRemind) {
        this.needRemind = needRemind;
    }

    public void setNeedShowNewUserGiftBag(boolean needShowNewUserGiftBag) {
        this.needShowNewUserGiftBag = needShowNewUserGiftBag;
    }

    public void setNewUserGiftBag(CouponModel newUserGiftBag) {
        this.newUserGiftBag = newUserGiftBag;
    }

    public void setTal_id(String tal_id) {
        this.tal_id = tal_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
