package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * A pay request from a web page: channel "wxpay" with the WeChat prepay values, or "alipay"
 * with the signed order string.
 */
public class PayBean implements Serializable {

    private String channel;
    private String order;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getChannel() {
        return channel;
    }

    public String getOrder() {
        return order;
    }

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

    public String getSign() {
        return sign;
    }
}
