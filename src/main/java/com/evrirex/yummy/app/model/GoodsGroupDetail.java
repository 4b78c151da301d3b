/*
 * Bundles a Common, a SystemCourse and an ExperienceCourse with an int courseType, each exposed
 * through a plain getter and setter pair with no logic between them.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class GoodsGroupDetail implements Serializable {
    private Common common;
    private SystemCourse systemCourse;
    private ExperienceCourse experienceCourse;
    /**
     * Nothing here ties courseType to which course field is set; either reference may be null
     * while courseType still reads its default of 0.
     */
    private int courseType;

    public Common getCommon() {
        return common;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    public SystemCourse getSystemCourse() {
        return systemCourse;
    }

    public void setSystemCourse(SystemCourse systemCourse) {
        this.systemCourse = systemCourse;
    }

    public ExperienceCourse getExperienceCourse() {
        return experienceCourse;
    }

    public void setExperienceCourse(ExperienceCourse experienceCourse) {
        this.experienceCourse = experienceCourse;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
}
