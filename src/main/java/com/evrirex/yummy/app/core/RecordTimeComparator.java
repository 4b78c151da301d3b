/*
 * Orders course records by their stored time, oldest first, for checkAndDeleteCourses.
 */
package com.evrirex.yummy.app.core;

import com.evrirex.yummy.app.model.RecordCourseModel;

import java.util.Comparator;

/**
 * 按记录时间比较
 */
final class RecordTimeComparator implements Comparator<RecordCourseModel> {
    @Override
    public int compare(RecordCourseModel lhs, RecordCourseModel rhs) {
        // The longs are compared directly rather than subtracted, so a large time gap cannot
        // overflow into a wrong sign.
        if (lhs.getTime() > rhs.getTime()) {
            return 1;
        } else if (lhs.getTime() == rhs.getTime()) {
            return 0;
        } else {
            return -1;
        }
    }
}
