/*
 * Runnable that, when run, has the bridge's owning activity show its mobile-data toast.
 */
package com.evrirex.yummy.app.common.webview;

class BackRunnable implements Runnable {

    final WebViewActivity.JsBridge2 owner;

    BackRunnable(WebViewActivity.JsBridge2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showMobileDataToast();
    }
}
