/*
 * On a failed user load, calls the page's window.onGetUserToken with an empty string, so the page
 * still receives an answer.
 */
package com.evrirex.yummy.app.common.webview;

class TokenLoadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final WebViewActivity activity;

    TokenLoadErrorConsumer(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        activity.webView.loadUrl("javascript:window.onGetUserToken(\"" + "" + "\")");
    }
}
