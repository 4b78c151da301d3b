package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * One study duration a course can be bought for.
 */
public class StudyDurationListBean implements Serializable {

    private String lid;
    private String name;

    public String getLid() {
        return lid;
    }

    public String getName() {
        return name;
    }
}
