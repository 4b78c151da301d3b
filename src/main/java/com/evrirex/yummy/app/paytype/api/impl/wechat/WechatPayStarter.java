/*
 * Timer consumer for WechatPayManager: on the single tick it builds the PayReq from the stored
 * bean and then sends it, an order needed because sendRequest reads the request that
 * buildPayRequest sets.
 */
package com.evrirex.yummy.app.paytype.api.impl.wechat;

import android.util.Log;

import com.evrirex.yummy.app.model.PayBean;

import io.reactivex.functions.Consumer;

class WechatPayStarter implements Consumer<Long> {

    final WechatPayManager manager;
    final PayBean bean;

    WechatPayStarter(WechatPayManager manager, PayBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        manager.buildPayRequest(bean);
        Log.d("wechatPayLog---", "微信支付吊起支付前");
        manager.sendRequest();
        Log.d("wechatPayLog---", "微信支付吊起支付");
    }
}
