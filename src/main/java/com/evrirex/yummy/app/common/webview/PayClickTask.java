/*
 * Runnable that starts a payment for a PayBean coming from the web-view bridge. It chooses the
 * WeChat or Alipay manager by the bean's channel and gives it a result listener built around this
 * task.
 */
package com.evrirex.yummy.app.common.webview;

import android.text.TextUtils;
import android.util.Log;

import com.evrirex.yummy.app.model.PayBean;
import com.evrirex.yummy.app.paytype.api.impl.alipay.AlipayPayManager;
import com.evrirex.yummy.app.paytype.api.impl.wechat.WechatPayManager;

import wendu.dsbridge.CompletionHandler;

class PayClickTask implements Runnable {
    final WebViewActivity.JsBridge2 holder;
    final PayBean bean;
    final CompletionHandler jsCallback;

    PayClickTask(WebViewActivity.JsBridge2 holder, PayBean bean, CompletionHandler jsCallback) {
        this.holder = holder;
        this.bean = bean;
        this.jsCallback = jsCallback;
    }

    @Override
    public void run() {
        //防止多次点击
        Log.d("wechatPayLog---", "h5防止多次点击");
        // A null or empty channel, or any value other than wxpay and alipay, starts no payment.
        if (!TextUtils.isEmpty(bean.getChannel())) {
            if ("wxpay".equals(bean.getChannel())) {
                // payState is set to 1 only on the WeChat path, before the manager's pay call.
                holder.activity.payState = 1;    //微信支付
                WechatPayManager.getInstance().pay(holder.activity, bean, new PayResultListener(this));
            } else if ("alipay".equals(bean.getChannel())) {
                AlipayPayManager.getInstance().pay(holder.activity, bean, new AlipayResultListener(this));
            }
        }
    }
}
