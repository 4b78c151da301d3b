/*
 * Base type holding only courseType, which LessonModel and PropagandaItemModel inherit along with
 * Serializable.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class LessonMainItemModel implements Serializable {
    private int courseType;

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
}
