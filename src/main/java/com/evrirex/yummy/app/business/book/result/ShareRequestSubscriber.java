/*
 * Passes a built share request to the view if one is still attached; onFailure is empty, so no
 * request reaches the view when the download or the mapping fails.
 */
package com.evrirex.yummy.app.business.book.result;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class ShareRequestSubscriber extends BaseObserver<SendMessageToWX.Req> {
    final ResultPresenter presenter;

    ShareRequestSubscriber(ResultPresenter parent) {
        this.presenter = parent;
    }

    @Override
    public void onSuccess(SendMessageToWX.Req req) {
        ResultView view = presenter.getView();
        if (view != null) {
            view.sendReq(req);
        }
    }

    @Override
    public void onFailure(Throwable e) {
    }
}
