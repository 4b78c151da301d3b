/*
 * Handles the reply to submitFinish. On success it stores the result in the presenter for later
 * share building and shows it with the type passed to submitFinish (1 or 2, not the mode 0 or 1).
 * The progress dialog is dismissed on both outcomes. Server errors are shown as a toast, HTTP
 * errors are logged with their code, and other errors are not reported.
 */
package com.evrirex.yummy.app.business.book.result;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.exception.ApiException;
import com.evrirex.yummy.app.model.BookResultModle;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.ToastUtil;

class ResultSubscriber extends BaseObserver<BookResultModle> {
    final ResultPresenter presenter;
    final int mode;

    ResultSubscriber(ResultPresenter parent, int m) {
        presenter = parent;
        mode = m;
    }

    @Override
    public void onSuccess(BookResultModle result) {
        // Stored even when no view is attached, so sharing can still use it.
        presenter.result = result;
        ResultView view = presenter.getView();
        if (view != null) {
            view.showResultView(result, mode);
            view.dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (e instanceof ApiException.ResponseThrowable) {
            ToastUtil.showToast(e.getMessage());
        } else if (e instanceof ApiException.HttpThrowable) {
            YMLog.debug(ResultPresenter.TAG, ((ApiException.HttpThrowable) e).code + " : " + e.getMessage());
        }
        ResultView view = presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
        }
    }
}
