/*
 * Routes the shipping-address list response to the presenter's view on the main thread.
 * AddressListRequester builds it, and it reaches the presenter through that requester's field.
 * Status 200 hands the list to the view. Status 401 or 20003 clears the user session and opens
 * login. Any other status shows the server's code and text, and a null response shows a local
 * empty-data error. Failures are only logged, with no view callback.
 */
package com.evrirex.yummy.app.business.user.exchange.a;

import android.util.Log;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

import java.util.List;

class AddressListCallback extends BaseObserver<BaseRespMsg<List<AddressListModel>>> {

    /**
     * Kept for its presenter, which supplies the view and the session clearing.
     */
    final AddressListRequester requester;

    AddressListCallback(AddressListRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onSuccess(BaseRespMsg<List<AddressListModel>> model) {
        if (model != null) {
            // Logs each non-null response before branching, with the list size, or placeholder
            // text when the data list is null.
            YMLog.actionInfo("ExchangeCode", "requestGetAddressListApiCallback", "className--{}*statusCode--{}*size--{}",
                    ExchangeAddressPresenter.className,
                    model.getStatusCode(), model.getData() != null ? model.getData().size() : "data empty");
            if (model.getStatusCode() == 200) {
                ExchangeAddressView view = requester.presenter.getView();
                // getView can return null when no view is attached, so every branch checks before
                // calling it.
                if (view != null) {
                    view.onAddressList(model.getData());
                }
            } else if (model.getStatusCode() == 401 || model.getStatusCode() == 20003) {
                // The session is cleared first; login is requested only if a view is still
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
                // -10000 stands apart from the server status codes and marks a null response.
                view.showError(-10000, YMApplication.getInstance()
                        .getString(R.string.data_is_empty));
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (e != null) {
            String error = Log.getStackTraceString(e);
            YMLog.actionError("ExchangeCode", "requestGetAddressListApiCallback", "className--{}*exception--{}",
                    ExchangeAddressPresenter.className, error);
        }
    }
}
