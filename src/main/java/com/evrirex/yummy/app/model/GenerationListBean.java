package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * One age group a course can be bought for.
 */
public class GenerationListBean implements Serializable {

    private String lid;
    private String name;

    public String getLid() {
        return lid;
    }

    public String getName() {
        return name;
    }
}
