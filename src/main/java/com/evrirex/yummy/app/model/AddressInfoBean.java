package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * One province, city or district of the area picker: its code and name.
 */
public class AddressInfoBean implements Serializable {

    private long value;
    private String label;
    private boolean select;

    public long getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
