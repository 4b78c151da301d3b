/*
 * Runnable that calls getUrl on the web view of the holder's activity.
 */
package com.evrirex.yummy.app.common.webview;

class GetUrlTask implements Runnable {
    final WebViewActivity.JsBridge2 holder;

    GetUrlTask(WebViewActivity.JsBridge2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.webView.getUrl();
    }
}
