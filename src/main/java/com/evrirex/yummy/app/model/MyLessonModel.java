/*
 * Holds a user's course schedule list together with a reward total, an online flag and four image
 * or decoration strings, all stored as given and returned without copying. Java serialization of
 * an instance also needs CourseScheduleModel to be serializable, since the list holds those
 * objects.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

public class MyLessonModel implements Serializable {

    private List<CourseScheduleModel> courseScheduleList;
    /**
     * An int that reads 0 until setTotalRewardNumber is called; no bound or sign is enforced.
     */
    private int totalRewardNumber;
    /**
     * Named like the flag in LessonMainModel, giving the accessors isIs_online and setIs_online.
     */
    private boolean is_online;
    /**
     * leftDecorate, rightDecorate, topHeaderUrl and backgroundUrl are separate Strings that stay
     * null until each is set.
     */
    private String leftDecorate;
    private String rightDecorate;
    private String topHeaderUrl;
    private String backgroundUrl;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public List<CourseScheduleModel> getCourseScheduleList() {
        return courseScheduleList;
    }

    public String getLeftDecorate() {
        return leftDecorate;
    }

    public String getRightDecorate() {
        return rightDecorate;
    }

    public String getTopHeaderUrl() {
        return topHeaderUrl;
    }

    public int getTotalRewardNumber() {
        return totalRewardNumber;
    }

    public boolean isIs_online() {
        return is_online;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setCourseScheduleList(List<CourseScheduleModel> courseScheduleList) {
        this.courseScheduleList = courseScheduleList;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public void setLeftDecorate(String leftDecorate) {
        this.leftDecorate = leftDecorate;
    }

    public void setRightDecorate(String rightDecorate) {
        this.rightDecorate = rightDecorate;
    }

    public void setTopHeaderUrl(String topHeaderUrl) {
        this.topHeaderUrl = topHeaderUrl;
    }

    public void setTotalRewardNumber(int totalRewardNumber) {
        this.totalRewardNumber = totalRewardNumber;
    }
}
