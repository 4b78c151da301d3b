package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * One entry of the server's device black/white list; configType 1 is hard decoding.
 */
public class BlackWhiteConfigListModel implements Serializable {

    private int configType;
    private boolean openState;
    private String deviceLid;

    public int getConfigType() {
        return configType;
    }

    public boolean isOpenState() {
        return openState;
    }

    public String getDeviceLid() {
        return deviceLid;
    }
}
