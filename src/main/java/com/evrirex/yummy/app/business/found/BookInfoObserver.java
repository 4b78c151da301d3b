/*
 * Receives the result of one found-page request and routes it to the presenter's current view. A
 * 200 status goes to showBookInfo when the request code is 3002 and to showBookInfoPage otherwise,
 * and any other status goes to showError. The loading indicator is hidden only when this request
 * showed it. Each view call is skipped once the presenter has no view.
 */
package com.evrirex.yummy.app.business.found;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.BookInfoModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.log.YMLog;

class BookInfoObserver extends BaseObserver<BaseRespMsg<BookInfoModel>> {

    /**
     * This is the request code the caller passed to loadFoundData; only 3002 selects the full
     * rebuild in showBookInfo.
     */
    final int requestCode;
    final boolean showLoading;
    final FoundPresenter presenter;

    BookInfoObserver(FoundPresenter presenter, int requestCode, boolean showLoading) {
        this.presenter = presenter;
        this.requestCode = requestCode;
        this.showLoading = showLoading;
    }

    @Override
    public void onFailure(Throwable e) {
        // A failed request marks the network unavailable only when it was a loading request; quiet
        // reloads only log the error.
        if (showLoading) {
            FoundView view = presenter.getView();
            if (view != null) {
                view.hideLoading();
                view.isNetDeviceAvailable(false);
            }
        }
        YMLog.error("FoundPresenter", e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<BookInfoModel> baseRespMsg) {
        if (baseRespMsg.getStatusCode() == 200) {
            FoundView view = presenter.getView();
            if (view == null) {
                // view detached; nothing to deliver
            } else if (requestCode == 3002) {
                view.showBookInfo(baseRespMsg.getData());
            } else {
                view.showBookInfoPage(baseRespMsg.getData(), requestCode);
            }
        } else {
            FoundView view = presenter.getView();
            if (view != null) {
                view.showError(baseRespMsg.getStatusCode(), baseRespMsg.getStatusText());
            }
        }
        if (showLoading) {
            FoundView view = presenter.getView();
            if (view != null) {
                view.hideLoading();
            }
        }
    }
}
