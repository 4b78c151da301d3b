/*
 * Runnable carrying one flag that shows or hides the title bar's close icon, so the toggle can be
 * posted and run later.
 */
package com.evrirex.yummy.app.common.webview;

class CloseImageVisibleTask implements Runnable {

    final WebViewActivity activity;
    final boolean visible;

    CloseImageVisibleTask(WebViewActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        activity.titleBar.setCloseImageVisible(visible);
    }
}
