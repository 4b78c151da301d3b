/*
 * Error handler for the base64-to-bitmap flow. It prints the stack trace, logs the cause and
 * message under the WebViewPresenter tag, and reports a share failure with the screenshot label.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.StatisticsUtil;

class Base64ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final WebViewPresenter presenter;

    Base64ErrorConsumer(WebViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // A null throwable is ignored.
        if (throwable != null) {
            throwable.printStackTrace();
            YMLog.debug("WebViewPresenter", "base64ToBitmap,cause={},throwableMessage={}", throwable.getCause(), throwable.getMessage());
            StatisticsUtil.reportShareFail("截图", "", throwable.toString());
        }
    }
}
