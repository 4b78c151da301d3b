/*
 * Turns an order-status response into one onOrderStatusChecked call on GoodsDetailPresenter's
 * current view. It passes through the auto flag given at construction, and does nothing once the
 * view has gone.
 */
package com.evrirex.yummy.app.business.course.detail;

import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.OrderStatus;

/**
 * Reports the order status, or null when it could not be read, so the view can offer to pay again.
 */
class GoodsOrderStatusCallback extends BaseObserver<BaseRespMsg<OrderStatus>> {
    final GoodsDetailPresenter presenter;
    final boolean auto;

    GoodsOrderStatusCallback(GoodsDetailPresenter presenter, boolean auto) {
        this.presenter = presenter;
        this.auto = auto;
    }

    @Override
    public void onSuccess(BaseRespMsg<OrderStatus> resp) {
        GoodsDetailView view = presenter.getView();
        if (view != null) {
            // Only status 200 passes the data on. A null response or any other code reports null,
            // just as a failed request does in onFailure.
            view.onOrderStatusChecked(resp != null && resp.getStatusCode() == 200 ? resp.getData() : null, auto);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        GoodsDetailView view = presenter.getView();
        if (view != null) {
            view.onOrderStatusChecked(null, auto);
        }
    }
}
