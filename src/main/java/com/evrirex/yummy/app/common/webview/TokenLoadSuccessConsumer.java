/*
 * Hands the user's token to the page by loading a javascript: URL that calls
 * window.onGetUserToken; a null user sends an empty string.
 */
package com.evrirex.yummy.app.common.webview;

import android.annotation.SuppressLint;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.User;

class TokenLoadSuccessConsumer implements io.reactivex.functions.Consumer<User> {

    final WebViewActivity activity;

    TokenLoadSuccessConsumer(WebViewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("CheckResult")
    @Override
    public void accept(User user) throws Exception {
        String token = user != null ? user.getUserToken() : "";
        // The token is placed inside single quotes, e.g. abc gives
        // javascript:window.onGetUserToken('abc').
        String url = String.format("javascript:window.onGetUserToken('%s')", token);
        YMLog.debug("WebViewActivity", "goToGetToken  --- url:{}", new Object[]{url});
        activity.webView.loadUrl(url);
    }

}
