/*
 * Serializable entry of the study feed that puts course schedule, lesson, shipping-address,
 * weekly-report and order fields in one flat class. The FEEDTYPE_ constants name the type codes
 * for feedType, but nothing here checks that feedType holds one of them or that the other fields
 * suit that type. Two getters do more than return a field. getFeedLid maps null to the empty
 * string, and getLessonTypeColor falls back to a fixed color string per lesson type, with the same
 * rules as ScheduleModel. All other accessors store and return values unchanged.
 */
package com.evrirex.yummy.app.model;

import android.text.TextUtils;

import java.io.Serializable;

public class StudyModel implements Serializable {
    public static final int FEEDTYPE_LOCKING = 100; // 锁屏课动态
    /**
     * The schedule code is 1, while the other codes are multiples of 100. feedType defaults to 0,
     * which matches none of these constants, so an entry whose type was never set fits no named
     * kind.
     */
    public static final int FEEDTYPE_SCHEDULE = 1;
    public static final int FEEDTYPE_CLASS_REMIND = 200; // 上课提醒动态
    public static final int FEEDTYPE_ADDRESS = 300; // 添加地址
    public static final int FEEDTYPE_WEEKLY_REPORT = 400; // 周报类型
    public static final int FEEDTYPE_USER_QUESTION_PAGER = 500; // 交卷动态

    private String courseGrade;
    private String courseScheduleLid;
    private int courseType;
    private String coverUrl;
    private String feedLid;
    private int feedType;
    private String skipUrl;
    /**
     * hasAddShippingAddress and hasShippingAddress are separate flags, and nothing here keeps them
     * in step, so read the one the caller actually needs.
     */
    private boolean hasAddShippingAddress;
    private boolean hasShippingAddress;
    private boolean currentDayCourse; // 未完成时的标红
    /**
     * Because the field is named isFooter, its accessors are isFooter() and setFooter(boolean)
     * rather than isIsFooter.
     */
    private boolean isFooter;
    private int lessonType;
    private String lessonTypeColor;
    private String lessonTypeName;
    private boolean lock;
    private boolean punchCard;
    private int rewardNumber;
    private String scheduleName;
    private String scheduleRefLid;
    private String scheduleTime;
    private String scheduleTitle;
    private String subtitle;
    private String orderLid;
    private String weekName; // 根据周报显示
    private int weeklyReportSignFlag; // 周报签到状态
    /**
     * scheduleType is independent of courseType and lessonType; all three default to 0.
     */
    private int scheduleType;
    public int getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }


    public String getOrderLid() {
        return orderLid;
    }

    public void setOrderLid(String orderLid) {
        this.orderLid = orderLid;
    }

    public String getCourseGrade() {
        return courseGrade;
    }

    public String getCourseScheduleLid() {
        return courseScheduleLid;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * This follows the same rule as ScheduleModel.getFeedLid: a feed id that was never set reads
     * as "", so empty and missing ids cannot be told apart.
     */
    public String getFeedLid() {
        return null == feedLid ? "" : feedLid;
    }

    public int getFeedType() {
        return feedType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public boolean isHasAddShippingAddress() {
        return hasAddShippingAddress;
    }

    public boolean isHasShippingAddress() {
        return hasShippingAddress;
    }

    public boolean isCurrentDayCourse() {
        return currentDayCourse;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getLessonTypeColor() {
        // Null or "" counts as unset. For example, lessonType 3 with no color gives "#ef5968".
        // lessonType 5 with no color drops through to the return below and yields the stored null
        // or "".
        if (TextUtils.isEmpty(lessonTypeColor)) {
            if (lessonType == 1)
                return "#9a71fe";
            else if (lessonType == 2)
                return "#ff8900";
            else if (lessonType == 3)
                return "#ef5968";
        }
        // A non-empty stored color always takes priority over the per-type fallback above.
        return lessonTypeColor;
    }

    public String getLessonTypeName() {
        return lessonTypeName;
    }

    public int getRewardNumber() {
        return rewardNumber;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public String getScheduleRefLid() {
        return scheduleRefLid;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public String getScheduleTitle() {
        return scheduleTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isPunchCard() {
        return punchCard;
    }

    public void setCourseGrade(String courseGrade) {
        this.courseGrade = courseGrade;
    }

    public void setCourseScheduleLid(String courseScheduleLid) {
        this.courseScheduleLid = courseScheduleLid;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCurrentDayCourse(boolean currentDayCourse) {
        this.currentDayCourse = currentDayCourse;
    }

    public void setFeedLid(String feedLid) {
        this.feedLid = feedLid;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public void setFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    public void setHasAddShippingAddress(boolean hasAddShippingAddress) {
        this.hasAddShippingAddress = hasAddShippingAddress;
    }

    public void setHasShippingAddress(boolean hasShippingAddress) {
        this.hasShippingAddress = hasShippingAddress;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setLessonTypeColor(String lessonTypeColor) {
        this.lessonTypeColor = lessonTypeColor;
    }

    public void setLessonTypeName(String lessonTypeName) {
        this.lessonTypeName = lessonTypeName;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setPunchCard(boolean punchCard) {
        this.punchCard = punchCard;
    }

    public void setRewardNumber(int rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public void setScheduleRefLid(String scheduleRefLid) {
        this.scheduleRefLid = scheduleRefLid;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setScheduleTitle(String scheduleTitle) {
        this.scheduleTitle = scheduleTitle;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public int getWeeklyReportSignFlag() {
        return weeklyReportSignFlag;
    }

    public void setWeeklyReportSignFlag(int weeklyReportSignFlag) {
        this.weeklyReportSignFlag = weeklyReportSignFlag;
    }
}
