/*
 * Completes the JavaScript callback with the given JSON, extended by the user's id and token.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.model.User;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

class UserTokenConsumer implements io.reactivex.functions.Consumer<User> {
    final WebViewActivity.JsBridge2 holder;
    final JSONObject json;
    final CompletionHandler jsCallback;

    UserTokenConsumer(WebViewActivity.JsBridge2 holder, JSONObject json, CompletionHandler jsCallback) {
        this.holder = holder;
        this.json = json;
        this.jsCallback = jsCallback;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = "";
        String userId = "";
        // A null user gives empty strings for both fields instead of failing.
        if (user != null) {
            token = user.getUserToken();
            userId = user.getUserUid();
        }
        // 用户信息请求成功
        try {
            json.put("user_id", userId);
            json.put("token", token);
            jsCallback.complete(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
