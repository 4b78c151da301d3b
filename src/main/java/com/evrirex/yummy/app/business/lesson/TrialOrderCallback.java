/*
 * Routes the trial sign-up order response for LessonDetailPresenter to the view. Success opens the
 * purchase dialog with the order. A rejected session is cleared and the user is sent to log in.
 * Other status codes and request failures show an error.
 */
package com.evrirex.yummy.app.business.lesson;

import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.Order;

/**
 * Status 200 shows the sign-up as done; 401 and 20003 end the session and ask to log in.
 */
class TrialOrderCallback extends BaseObserver<BaseRespMsg<Order>> {
    final LessonDetailPresenter presenter;

    TrialOrderCallback(LessonDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseRespMsg<Order> resp) {
        LessonDetailView view = presenter.getView();
        // A detached view or a null response is dropped here, before the progress dialog is
        // dismissed, so in both cases that dialog stays as it is.
        if (view == null || resp == null) {
            return;
        }
        view.dismissProgressDialog();
        if (resp.getStatusCode() == 200) {
            view.showPurchaseDialog(resp.getData());
        } else if (resp.getStatusCode() == 401 || resp.getStatusCode() == 20003) {
            presenter.clearUserSession();
            view.goToLogin();
        } else {
            view.showError(resp.getStatusCode(), resp.getStatusText());
        }
    }

    @Override
    public void onFailure(Throwable e) {
        LessonDetailView view = presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
            // -1 marks an error with no server status code, the same value
            // SystemLessonDetailPresenter passes.
            view.showError(-1, e.getMessage());
        }
    }
}
