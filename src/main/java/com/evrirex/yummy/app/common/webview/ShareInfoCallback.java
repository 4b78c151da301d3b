/*
 * Receives the page's reply to getShareInfo, logs it and passes the JSON string on to a
 * ShareInfoParseTask.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.log.YMLog;

import wendu.dsbridge.OnReturnValue;

class ShareInfoCallback implements OnReturnValue<String> {

    final ShareInfoClickListener clickListener;

    ShareInfoCallback(ShareInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onValue(final String shareJson) {
        YMLog.debug("WebViewActivity", "h5 getShareInfo callback data:{}", new Object[]{shareJson});
        // Parsing and the share dialog are moved onto the UI thread.
        clickListener.activity.runOnUiThread(new ShareInfoParseTask(this, shareJson));
    }
}
