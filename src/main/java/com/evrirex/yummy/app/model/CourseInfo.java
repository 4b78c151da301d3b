/*
 * Groups one block of a course list: the course grade and type, a current time, a list of
 * ScheduleModel entries, a week schedule name, and two flags.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

public class CourseInfo implements Serializable {

    private String courseGrade;
    /**
     * The boolean fields keep the is prefix, but their setters drop it, e.g. setFirstSystemCourse
     * and setFooter; both read false until set.
     */
    private boolean isFirstSystemCourse;
    /**
     * currentTime is a long stored as given; no clock is read here, so it is 0 until set.
     */
    private long currentTime;
    private int courseType;
    private boolean isFooter;
    /**
     * scheduleList is null until set.
     */
    private List<ScheduleModel> scheduleList;
    private String weekScheduleName;

    public String getCourseGrade() {
        return courseGrade;
    }

    public int getCourseType() {
        return courseType;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public List<ScheduleModel> getScheduleList() {
        return scheduleList;
    }

    public String getWeekScheduleName() {
        return weekScheduleName;
    }

    public boolean isFirstSystemCourse() {
        return isFirstSystemCourse;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setCourseGrade(String courseGrade) {
        this.courseGrade = courseGrade;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setFirstSystemCourse(boolean firstSystemCourse) {
        this.isFirstSystemCourse = firstSystemCourse;
    }

    public void setFooter(boolean footer) {
        isFooter = footer;
    }

    public void setScheduleList(List<ScheduleModel> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public void setWeekScheduleName(String weekScheduleName) {
        this.weekScheduleName = weekScheduleName;
    }
}
