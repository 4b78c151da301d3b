package com.evrirex.yummy.app.common.ymjsbridge.module;

import com.evrirex.yummy.app.common.ymjsbridge.common.IWebView;

/**
 * A module that calls into the page: each call runs a page function with one object argument.
 */
public abstract class JsListenerModule extends JsModule {

    /**
     * Calls jsFunction(data) in the page on the web view's thread. A null web view drops the call.
     */
    public static void callJsListener(String jsFunction, IWebView webView, WritableJBMap data) {
        if (webView == null) {
            return;
        }
        String argument = data != null ? data.convertJS() : "{}";
        webView.post(new LoadScriptRunnable(webView, jsFunction + "(" + argument + ")"));
    }

    /**
     * Loads one piece of script into the page.
     */
    static class LoadScriptRunnable implements Runnable {
        final IWebView webView;
        final String script;

        LoadScriptRunnable(IWebView webView, String script) {
            this.webView = webView;
            this.script = script;
        }

        @Override
        public void run() {
            webView.loadUrl("javascript:" + script);
        }
    }
}
