/*
 * Serializable bean for one schedule entry: ids, cover URL, title and name, lesson type with its
 * display name and color, a lock flag and a reward count. Two getters do more than return a field.
 * getFeedLid never returns null, and getLessonTypeColor supplies a fixed color string for lesson
 * types 1 to 3 when no color was set. All other accessors store and return values unchanged.
 */
package com.evrirex.yummy.app.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ScheduleModel implements Serializable {

    private String courseScheduleLid;
    private String coverUrl;
    private String feedLid;
    private int lessonType;
    private String lessonTypeColor;
    private String lessonTypeName;
    private boolean lock;
    private int rewardNumber;
    private String scheduleLid;
    private String scheduleName;
    private String scheduleRefLid;
    private String scheduleTitle;

    public String getCourseScheduleLid() {
        return courseScheduleLid;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * A missing feed id becomes the empty string, so callers can compare or concatenate without a
     * null check. As a result, a never-set id and an explicitly empty one look the same.
     */
    public String getFeedLid() {
        return null == feedLid ? "" : feedLid;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getLessonTypeColor() {
        // TextUtils.isEmpty treats both null and "" as unset. For example, lessonType 2 with no
        // color returns "#ff8900", while a stored color such as "#123456" is returned whatever the
        // type.
        if (TextUtils.isEmpty(lessonTypeColor)) {
            if (lessonType == 1)
                return "#9a71fe";
            else if (lessonType == 2)
                return "#ff8900";
            else if (lessonType == 3)
                return "#ef5968";
        }
        // This is reached when a color was set, or when none was set and lessonType is not 1, 2 or
        // 3. In that second case the stored null or "" comes back, so callers must still handle an
        // empty color.
        return lessonTypeColor;
    }

    public String getLessonTypeName() {
        return lessonTypeName;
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

    public String getScheduleTitle() {
        return scheduleTitle;
    }

    public boolean isLock() {
        return lock;
    }

    public void setCourseScheduleLid(String courseScheduleLid) {
        this.courseScheduleLid = courseScheduleLid;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFeedLid(String feedLid) {
        this.feedLid = feedLid;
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

    public void setScheduleTitle(String scheduleTitle) {
        this.scheduleTitle = scheduleTitle;
    }
}
