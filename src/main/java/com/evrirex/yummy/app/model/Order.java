/*
 * Holds an order id, a skip URL and a WechatPrepay object, each stored and returned as given with
 * no checks.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class Order implements Serializable {

    private String orderLid;
    private String skipUrl;
    /**
     * Java serialization of an Order also serializes this object, so WechatPrepay must be
     * serializable whenever this field is non-null.
     */
    private WechatPrepay wechatPrepay;

    public String getOrderLid() {
        return orderLid;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public WechatPrepay getWechatPrepay() {
        return wechatPrepay;
    }

    public void setOrderLid(String orderLid) {
        this.orderLid = orderLid;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public void setWechatPrepay(WechatPrepay wechatPrepay) {
        this.wechatPrepay = wechatPrepay;
    }
}
