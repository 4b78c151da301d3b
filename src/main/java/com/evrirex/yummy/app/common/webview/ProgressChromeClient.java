/*
 * Chrome client that reports the first complete page load once and copies each page title into the
 * title bar and into lessonType, which the payment reports use.
 */
package com.evrirex.yummy.app.common.webview;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.util.StatisticsUtil;

class ProgressChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    ProgressChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The outer check avoids locking on every progress update. The inner check under the lock
        // makes the load and class-entry reports fire only once, even if progress reaches 100
        // repeatedly.
        if (newProgress == 100 && !activity.pageLoaded) {
            synchronized (activity.pageLoaded) {
                if (!activity.pageLoaded) {
                    activity.pageLoaded = true;
                    activity.readStartTime = System.currentTimeMillis();
                    // Load time is readStartTime minus startLoadTime, e.g. 1500 when loading began
                    // 1.5 s earlier.
                    StatisticsUtil.reportH5Load(true, activity.readStartTime - activity.startLoadTime, "", "", activity.url, activity.isDetail);
                    ClassManager.getInstance().reportEnterClassSuccess(activity.classModuleType, activity.moduleRefLid,
                            activity.scheduleRefLid,
                            activity.url, true);
                }
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleBar.setTitle(title);
        activity.lessonType = title;
    }
}
