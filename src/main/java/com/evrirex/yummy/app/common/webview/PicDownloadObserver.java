/*
 * Observer for the picture-download stream. It hands the built WeChat request to the presenter's
 * ShareView, or tells the view that the download failed.
 */
package com.evrirex.yummy.app.common.webview;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.StatisticsUtil;

class PicDownloadObserver extends BaseObserver<SendMessageToWX.Req> {
    final WebViewPresenter presenter;
    final String title;

    PicDownloadObserver(WebViewPresenter presenter, String title) {
        this.presenter = presenter;
        this.title = title;
    }

    @Override
    public void onSuccess(SendMessageToWX.Req req) {
        ShareView view = presenter.getView();
        if (view != null) {
            view.onPicDownLoadSuccess(req);
        }
    }

    @Override
    public void onFailure(Throwable e) {

        ShareView view = presenter.getView();
        if (view != null) {
            view.onPicDownLoadFailed();
        }
        // This sits outside the null check, so the failure is reported to statistics with the
        // share title even when no view is attached.
        StatisticsUtil.reportShareFail(title, "", e.toString());
    }

    @Override
    public void onComplete() {
    }
}
