/*
 * Handles the response to an order placed from SystemLessonDetailPresenter. The payment mode
 * recorded at construction decides the next step for a placed order. The callback does nothing
 * once the view has gone or the response is null.
 */
package com.evrirex.yummy.app.business.lesson;

import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.Order;

/**
 * A placed WeChat order goes to payment; a free order is checked at once. 401 and 20003 end the
 * session and ask to log in.
 */
class LessonOrderCallback extends BaseObserver<BaseRespMsg<Order>> {
    final SystemLessonDetailPresenter presenter;
    final int paymentMode;

    LessonOrderCallback(SystemLessonDetailPresenter presenter, int paymentMode) {
        this.presenter = presenter;
        this.paymentMode = paymentMode;
    }

    @Override
    public void onSuccess(BaseRespMsg<Order> resp) {
        SystemLessonDetailView view = presenter.getView();
        if (view == null || resp == null) {
            return;
        }
        view.dismissProgressDialog();
        // Unlike GoodsOrderCallback, a 200 with null data is not treated as success and falls
        // through to the generic showError branch.
        if (resp.getStatusCode() == 200 && resp.getData() != null) {
            // 11 is the free mode, the one LessonOrderBody documents, so the order status is read
            // at once by its order id. Any other value, for example 1, goes to payWithWechat with
            // the whole order.
            if (paymentMode == 11) {
                presenter.queryOrder(resp.getData().getOrderLid());
            } else {
                view.payWithWechat(resp.getData());
            }
        } else if (resp.getStatusCode() == 401 || resp.getStatusCode() == 20003) {
            presenter.clearUserSession();
            view.goToLogin();
        } else {
            view.showError(resp.getStatusCode(), resp.getStatusText());
        }
    }

    @Override
    public void onFailure(Throwable e) {
        SystemLessonDetailView view = presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
            // A transport failure is reported with code -1 and the exception's message.
            view.showError(-1, e.getMessage());
        }
    }
}
