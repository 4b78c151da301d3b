/*
 * Handles the page's reply to a back request. "0" sets the result and closes the activity; any
 * other non-empty value moves the WebView back one page; an empty or null reply does nothing.
 */
package com.evrirex.yummy.app.common.webview;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;

import wendu.dsbridge.OnReturnValue;

class WebBackCallback implements OnReturnValue<String> {

    final WebViewActivity activity;

    WebBackCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 0：关闭webview 1：返回上一级h5
     */
    @Override
    public void onValue(String str) {
        YMLog.debug("WebViewActivity", "h5 webBack  function call back,flag:{}", new Object[]{str});
        if (!TextUtils.isEmpty(str)) {
            if ("0".equals(str)) {
                activity.setResultWithAddNum();
                activity.finish();
                // finish only schedules teardown, so this banner report still runs.
                if (activity.isBannerClick) {
                    activity.statisticsBannerDeatialLeave();
                }
            } else {
                activity.webView.goBack();
            }
        }
    }
}
