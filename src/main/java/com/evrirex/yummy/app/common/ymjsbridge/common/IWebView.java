package com.evrirex.yummy.app.common.ymjsbridge.common;

/**
 * The web view the bridge talks to. Script reaches the page as a "javascript:" URL, posted to the
 * view's thread.
 */
public interface IWebView {
    void loadUrl(String url);

    boolean post(Runnable action);
}
