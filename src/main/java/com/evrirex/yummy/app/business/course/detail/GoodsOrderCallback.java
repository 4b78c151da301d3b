/*
 * Turns the response of a goods order request into one call on GoodsDetailPresenter's current
 * view. The payment mode is fixed when the callback is built, so each order request needs its own
 * instance. When the view has gone away, neither outcome does anything.
 */
package com.evrirex.yummy.app.business.course.detail;

import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.Order;

/**
 * Status 200 hands the new order to the view with the payment mode it was placed with; 401 and
 * 20003 end the session and open the login screen.
 */
class GoodsOrderCallback extends BaseObserver<BaseRespMsg<Order>> {
    final GoodsDetailPresenter presenter;
    /**
     * Handed to onOrderCreated unchanged, never read here.
     */
    final int paymentMode;

    GoodsOrderCallback(GoodsDetailPresenter presenter, int paymentMode) {
        this.presenter = presenter;
        this.paymentMode = paymentMode;
    }

    @Override
    public void onSuccess(BaseRespMsg<Order> resp) {
        GoodsDetailView view = presenter.getView();
        // A null response returns before the progress dialog is dismissed.
        if (view == null || resp == null) {
            return;
        }
        view.dismissProgressDialog();
        if (resp.getStatusCode() == 200) {
            // Any 200 counts as success here, even when getData() is null.
            view.onOrderCreated(resp.getData(), paymentMode);
        } else if (resp.getStatusCode() == 401 || resp.getStatusCode() == 20003) {
            presenter.clearUserSession();
            view.navigateToLogin();
        } else {
            // Every other status code is shown with the server's own text.
            view.showError(resp.getStatusCode(), resp.getStatusText());
        }
    }

    @Override
    public void onFailure(Throwable e) {
        GoodsDetailView view = presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
            // A transport failure is reported with code -1 and the exception's message.
            view.showError(-1, e.getMessage());
        }
    }
}
