/*
 * Turns the page's share JSON into a ShareBean with Gson and opens the activity's share dialog
 * with it, on the thread that runs this task.
 */
package com.evrirex.yummy.app.common.webview;

import android.text.TextUtils;

import com.welvilio.common.gson.Gson;
import com.evrirex.yummy.app.model.ShareBean;

class ShareInfoParseTask implements Runnable {

    final ShareInfoCallback callback;
    final String shareJson;

    ShareInfoParseTask(ShareInfoCallback callback, String shareJson) {
        this.callback = callback;
        this.shareJson = shareJson;
    }

    @Override
    public void run() {
        // Null or empty JSON, or JSON that parses to null, opens no dialog.
        if (!TextUtils.isEmpty(shareJson)) {
            Gson gson = new Gson();
            ShareBean shareBean = gson.fromJson(shareJson, ShareBean.class);
            if (shareBean != null) {
                callback.clickListener.activity.showShareDialog(shareBean);
            }
        }
    }
}
