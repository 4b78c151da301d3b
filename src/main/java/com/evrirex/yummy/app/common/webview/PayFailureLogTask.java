/*
 * Runnable that logs a failed payment message at error level on whatever thread runs it, tagged
 * with WebViewActivity's simple class name.
 */
package com.evrirex.yummy.app.common.webview;

import com.tencent.bigdata.baseapi.base.util.Logger;

class PayFailureLogTask implements Runnable {

    final AlipayResultListener owner;
    final String msg;

    PayFailureLogTask(AlipayResultListener owner, String msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void run() {
        Logger.e(WebViewActivity.class.getSimpleName(), "支付宝支付失败 : msg : " + msg);
    }
}
