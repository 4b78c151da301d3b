/*
 * Describes one schedule entry with its titles, time, cover, lesson type, reward count, and lock
 * and punch-card flags. Equality covers only a chosen subset of fields, and hashCode is built from
 * exactly the same subset, so instances behave consistently as keys in hash-based collections. The
 * lesson type colour getter supplies a fallback colour when none was set.
 */
package com.evrirex.yummy.app.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class CourseDetailScheduleModel implements Serializable {

    /**
     * level_default marks a level that was never set; level0 is a separate constant with value 0.
     */
    public static final int level_default = -1;
    public static final int level0 = 0;

    private String courseGrade;
    private String coverUrl;
    private int lessonType;
    private String lessonTypeColor;
    private String lessonTypeName;
    private String scheduleLid;
    private String scheduleName;
    private String scheduleRefLid;
    private String scheduleTime;
    private String scheduleTitle;
    private int scheduleType;
    private String subtitle;
    private int rewardNumber;
    private boolean punchCard;
    /**
     * level starts at level_default (-1) rather than 0, so an unset level can be told apart from
     * level0.
     */
    private int level = level_default;
    private boolean lock;

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when punchCard, rewardNumber and the six string fields below
        // match, with Objects.equals treating two nulls as equal. lessonType, lessonTypeColor,
        // lessonTypeName, scheduleLid, scheduleType, subtitle, level and lock are ignored, so
        // entries that differ only in lock state count as equal.
        if (this == o) return true;
        // instanceof also accepts subclasses and returns false for null.
        if (!(o instanceof CourseDetailScheduleModel)) return false;
        CourseDetailScheduleModel that = (CourseDetailScheduleModel) o;
        return punchCard == that.punchCard &&
                rewardNumber == that.rewardNumber &&
                Objects.equals(courseGrade, that.courseGrade) &&
                Objects.equals(scheduleName, that.scheduleName) &&
                Objects.equals(scheduleRefLid, that.scheduleRefLid) &&
                Objects.equals(scheduleTime, that.scheduleTime) &&
                Objects.equals(scheduleTitle, that.scheduleTitle) &&
                Objects.equals(coverUrl, that.coverUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares; adding a field to one method but not
        // the other breaks the rule that equal objects have equal hashes.
        return Objects.hash(punchCard, rewardNumber, courseGrade, scheduleName, scheduleRefLid,
                scheduleTime, scheduleTitle, coverUrl);
    }

    public String getCourseGrade() {
        return courseGrade;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getLessonTypeColor() {
        // no colour given: fall back to a default colour per lesson type
        if (TextUtils.isEmpty(lessonTypeColor)){
            // For example, lessonType 2 with a null colour returns #ff8900. The fallback is only
            // returned and never written back to the field.
            if(lessonType==1){
                return "#9a71fe";
            }else if (lessonType==2){
                return "#ff8900";
            }else if (lessonType==3){
                return "#ef5968";
            }
        }

        // Reached with the stored value when it is non-empty, or when it is null or empty and the
        // type is not 1, 2 or 3, in which case null or an empty string is returned.
        return lessonTypeColor;
    }

    public String getLessonTypeName() {
        return lessonTypeName;
    }

    /**
     * Returns -1 when setLevel was never called.
     */
    public int getLevel() {
        return level;
    }

    public int getRewardNumber() {
        return rewardNumber;
    }

    public String getScheduleLid() {
        return scheduleLid;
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

    public int getScheduleType() {
        return scheduleType;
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

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public void setLevel(int level) {
        this.level = level;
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

    public void setScheduleLid(String scheduleLid) {
        this.scheduleLid = scheduleLid;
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

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
