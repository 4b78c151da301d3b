/*
 * Watches page loading in the web view and, when the page finishes, injects the JavaScript bridge.
 * WebChromeHandler does the same injection at 100% progress; both check and set
 * presenter.initFlag, so whichever fires first injects and the other skips.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.evrirex.yummy.app.log.YMLog;

/**
 * 监听加载页面的回调<br>
 */
class PageLoadClient extends WebViewClient {

    private static final String TAG = "AIClassPresenter";
    final AIClassPresenter presenter;

    PageLoadClient(AIClassPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 页面加载开始
     * @param view view
     * @param url url
     * @param favicon faviconw
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    /**
     * 页面加载完成<br>
     * @param view  view
     * @param url   url
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        YMLog.debug(TAG, "webview setWebViewClient onPageFinished");
        // The flag is checked again inside the lock so that two callers passing the outer check do
        // not both inject.
        if (!presenter.initFlag){
            synchronized (presenter.initFlag) {
                if (!presenter.initFlag) {
                    // The flag is set even when jsBridge is null, so injection is not retried on a
                    // later page finish.
                    presenter.initFlag = true;
                    if (presenter.jsBridge != null){
                        presenter.jsBridge.injectJs(presenter.webView, presenter.eventModule);
                    }
                }
            }
        }
        YMLog.debug(TAG, "webview setWebViewClient onPageFinished injectJs finish...");
    }

}
