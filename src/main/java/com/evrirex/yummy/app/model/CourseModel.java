/*
 * Holds a course as a LabelModel plus an int category and the list of its units, each a
 * CourseUnitModel; both are set and read through plain accessors.
 */
package com.evrirex.yummy.app.model;

import java.util.List;

/**
 * 课程
 */
public class CourseModel extends LabelModel
{
    /**
     * 课程类别
     */
    private int courseType;
    private List<CourseUnitModel> courseUnits;

    public int getCourseType()
    {
        return courseType;
    }

    public List<CourseUnitModel> getCourseUnits()
    {
        return courseUnits;
    }

    public void setCourseType(int courseType)
    {
        this.courseType = courseType;
    }

    public void setCourseUnits(List<CourseUnitModel> courseUnits)
    {
        this.courseUnits = courseUnits;
    }
}
