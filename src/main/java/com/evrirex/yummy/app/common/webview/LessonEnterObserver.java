/*
 * Observer for the lesson-enter response; a failure's message is logged under the WebViewPresenter
 * tag.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class LessonEnterObserver extends BaseObserver<LessonEnterRespMsg> {
    final WebViewPresenter presenter;

    LessonEnterObserver(WebViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(LessonEnterRespMsg respMsg) {
        // A null response is skipped before its data is read.
        if (respMsg != null) {
            respMsg.getData();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        YMLog.info("WebViewPresenter", e.getMessage());
    }
}
