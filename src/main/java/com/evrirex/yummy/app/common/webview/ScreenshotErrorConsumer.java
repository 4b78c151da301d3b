/*
 * Error handler for the screenshot-to-bitmap flow. It prints the stack trace, logs the cause and
 * message, and reports a share failure labelled as a screenshot; a null throwable is ignored.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.StatisticsUtil;

class ScreenshotErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final WebViewPresenter presenter;

    ScreenshotErrorConsumer(WebViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
            throwable.printStackTrace();
            YMLog.debug("WebViewPresenter", "newBase64ToBitmap,cause={},throwableMessage={}", throwable.getCause(), throwable.getMessage());
            StatisticsUtil.reportShareFail("截图", "", throwable.toString());
        }
    }
}
