/*
 * Turns the order-status response into view calls. Every outcome with a view attached first
 * re-enables the next control and then branches. Status 200 hands the data, the checkout flag and
 * the address id back to the view. 401 or 20003 clears the user session and opens login. Any other
 * code shows its status text. A null response shows a fixed empty-data message with code -10000.
 */
package com.evrirex.yummy.app.business.course.order;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.OrderStatus;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

/**
 * 查询订单状态订阅器。
 */
class OrderStatusSubscriber extends BaseObserver<BaseRespMsg<OrderStatus>> {

    final OrderStatusRequest request;

    OrderStatusSubscriber(OrderStatusRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Throwable e) {
        // On a thrown error, the message is shown with code -1, and the error is logged even when
        // no view is attached.
        PreBookOrderView view = request.presenter.getView();
        if(null != view) {
            view.setNextTVEnabled(true);
            view.showError(-1, e.getMessage());
        }
        YMLog.error("PreBookOrderPresenter", e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<OrderStatus> resp) {
        if (null != resp) {
            if (resp.getStatusCode() == 200) {
                PreBookOrderView view = request.presenter.getView();
                if (null != view) {
                    view.setNextTVEnabled(true);
                    view.checkoutOrderStatusSuccess(resp.getData(), request.checkout, request.shippingAddressLid);
                }

            } else if (resp.getStatusCode() == 401
                    || resp.getStatusCode() == 20003) {
                //need check user login status
                request.presenter.clearUserSession();
                // The session was cleared before this view check, so it is cleared even when no
                // view is attached.
                PreBookOrderView view = request.presenter.getView();
                if(null != view) {
                    view.setNextTVEnabled(true);
                    view.openLoginActivity();
                }

            } else {
                PreBookOrderView view = request.presenter.getView();
                if(null != view) {
                    view.setNextTVEnabled(true);
                    view.showError(resp.getStatusCode(), resp.getStatusText());
                }
            }

        } else {
            PreBookOrderView view = request.presenter.getView();
            if(null != view) {
                view.setNextTVEnabled(true);
                view.showError(-10000,
                        YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
    }

}
