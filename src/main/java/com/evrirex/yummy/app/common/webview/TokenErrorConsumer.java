/*
 * When the user lookup fails, completes the JavaScript callback with the given JSON plus an empty
 * token.
 */
package com.evrirex.yummy.app.common.webview;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

class TokenErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final WebViewActivity.JsBridge2 holder;
    final JSONObject json;
    final CompletionHandler jsCallback;

    TokenErrorConsumer(WebViewActivity.JsBridge2 holder, JSONObject json, CompletionHandler jsCallback) {
        this.holder = holder;
        this.json = json;
        this.jsCallback = jsCallback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // 用户信息请求异常
        json.put("token", "");
        // json.put can throw JSONException, which accept declares, so a failure there skips the
        // callback.
        jsCallback.complete(json.toString());
    }
}
