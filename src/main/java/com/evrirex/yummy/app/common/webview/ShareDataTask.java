package com.evrirex.yummy.app.common.webview;

import com.welvilio.common.gson.Gson;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.ShareBean;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * data must be a JSONObject, otherwise the cast throws. It is parsed into a ShareBean, and the
 * share dialog is shown.
 */
class ShareDataTask implements Runnable {
    final WebViewActivity.JsBridge2 holder;
    final Object data;
    final CompletionHandler jsCallback;

    ShareDataTask(WebViewActivity.JsBridge2 holder, Object data, CompletionHandler jsCallback) {
        this.holder = holder;
        this.data = data;
        this.jsCallback = jsCallback;
    }

    @Override
    public void run() {
        JSONObject o = (JSONObject) data;
        YMLog.debug("WebViewActivity", "runTime Thread:{}", Thread.currentThread().getName());
        holder.activity.payCallback = jsCallback;
        Gson gson = new Gson();
        ShareBean bean = gson.fromJson(o.toString(), ShareBean.class);
        holder.activity.shareCallback = jsCallback;
        // As for the jsbridge:// share links, the WeChat API is made ready here: without it the
        // chosen share is never sent to WeChat.
        holder.activity.initWxApi();
        // The dialog appears only when Gson yields a bean.
        if (bean != null) {
            holder.activity.showShareDialog(bean);
        }
    }
}
