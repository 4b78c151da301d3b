/*
 * Handles the response to an order's address update on the main thread. AddressUpdateRequester
 * builds it, and it reads the presenter and order id from that requester. Status 200 tells the
 * view the update succeeded. Status 401 or 20003 clears the session and opens login. Other codes
 * show the server's code and text, and a null response shows a local empty-data error. Failures
 * are only logged.
 */
package com.evrirex.yummy.app.business.user.exchange.a;

import android.util.Log;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class AddressUpdateCallback extends BaseObserver<BaseRespMsg<AddressListModel>> {

    final AddressUpdateRequester requester;

    AddressUpdateCallback(AddressUpdateRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onSuccess(BaseRespMsg<AddressListModel> model) {
        if (model != null) {
            // The order id comes from the requester, so the log line ties each response to the
            // order that was submitted.
            YMLog.actionInfo("ExchangeCode", "requestUpdateAddressApiCallback", "className--{}*statusCode--{}*orderLid--{}",
                    ExchangeAddressPresenter.className,
                    model.getStatusCode(), requester.orderId);
            if (model.getStatusCode() == 200) {
                ExchangeAddressView view = requester.presenter.getView();
                if (view != null) {
                    view.onUpdateSuccess();
                }
            } else if (model.getStatusCode() == 401 || model.getStatusCode() == 20003) {
                // The session is cleared first; login is then requested only if a view is still
                // attached.
                requester.presenter.clearUserSession();
                ExchangeAddressView view = requester.presenter.getView();
                if (view != null) {
                    view.openLoginActivity();
                }
            } else {
                ExchangeAddressView view = requester.presenter.getView();
                if (view != null) {
                    view.showError(model.getStatusCode(), model.getStatusText());
                }
            }
        } else {
            ExchangeAddressView view = requester.presenter.getView();
            if (view != null) {
                // -10000 is kept apart from the server codes and marks a null response.
                view.showError(-10000, YMApplication.getInstance()
                        .getString(R.string.data_is_empty));
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (e != null) {
            String error = Log.getStackTraceString(e);
            YMLog.actionError("ExchangeCode", "requestUpdateAddressApiCallback", "className--{}*exception--{}",
                    ExchangeAddressPresenter.className, error);
        }
    }
}
