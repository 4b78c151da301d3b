/*
 * Holds a list of CourseModel entries together with the Lids of the current course and the current
 * unit.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

public class CourseDetailModel implements Serializable {

    private List<CourseModel> courseList;
    /**
     * Both current Lids are stored apart from courseList; nothing here checks that they match any
     * entry in it.
     */
    private String currentCourseLid;
    private String currentUnitLid;

    public List<CourseModel> getCourseList() {
        return courseList;
    }


    public String getCurrentCourseLid() {
        return currentCourseLid;
    }

    public String getCurrentUnitLid() {
        return currentUnitLid;
    }

    public void setCourseList(List<CourseModel> courseList) {
        this.courseList = courseList;
    }


    public void setCurrentCourseLid(String currentCourseLid) {
        this.currentCourseLid = currentCourseLid;
    }

    public void setCurrentUnitLid(String currentUnitLid) {
        this.currentUnitLid = currentUnitLid;
    }
}
