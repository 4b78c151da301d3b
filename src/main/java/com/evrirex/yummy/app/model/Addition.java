package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * One addition entry of a course: name, type code and type name, a jump url and whether it is
 * the last one of its list.
 */
public class Addition implements Serializable {

    private String additionName;
    private int additionType;
    private String additionTypeName;
    private boolean last;
    private String skipUrl;

    public String getAdditionName() {
        return additionName;
    }

    public int getAdditionType() {
        return additionType;
    }

    public String getAdditionTypeName() {
        return additionTypeName;
    }

    public boolean isLast() {
        return last;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
