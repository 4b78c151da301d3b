/*
 * Carries the six values of a WeChat prepay order behind getters only. The class never assigns
 * them itself, so each getter returns null until something outside the class fills the fields.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * The WeChat prepay order of a booked order, as the pay request needs it.
 */
public class WechatPrepay implements Serializable {

    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageInfo;
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public String getSign() {
        return sign;
    }
}
