/*
 * Passes the result of an order-status query to SystemLessonDetailView through onPayResult, for
 * both outcomes of the request. It does nothing once the view has gone.
 */
package com.evrirex.yummy.app.business.lesson;

import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.OrderStatus;

/**
 * Reports the order status, or null when it could not be read.
 */
class LessonOrderStatusCallback extends BaseObserver<BaseRespMsg<OrderStatus>> {
    final SystemLessonDetailPresenter presenter;

    LessonOrderStatusCallback(SystemLessonDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseRespMsg<OrderStatus> resp) {
        SystemLessonDetailView view = presenter.getView();
        if (view != null) {
            // Only status 200 passes the data on. A null response or any other code reports null,
            // just as a failed request does below.
            view.onPayResult(resp != null && resp.getStatusCode() == 200 ? resp.getData() : null);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        SystemLessonDetailView view = presenter.getView();
        if (view != null) {
            view.onPayResult(null);
        }
    }
}
