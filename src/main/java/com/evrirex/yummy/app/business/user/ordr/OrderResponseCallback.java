/*
 * Handles the order-list response on the main thread. Status 200 sends the data to the view.
 * Status 401 clears the user session and opens login. Any other status shows its status text as an
 * error, and a null response shows code -10000. Each onSuccess path then hides the progress
 * dialog. A transport failure hides the dialog, reports the network as unavailable, and logs the
 * error.
 */
package com.evrirex.yummy.app.business.user.ordr;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.MyOrdrListModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

import java.net.HttpURLConnection;

class OrderResponseCallback extends BaseObserver<BaseRespMsg<MyOrdrListModel>>{

    /**
     * This is the UserTokenConsumer that made the request; its presenter field holds the
     * OrderPresenter, hence presenter.presenter below.
     */
    final UserTokenConsumer presenter;

    OrderResponseCallback(UserTokenConsumer presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseRespMsg<MyOrdrListModel> respMsg) {
        if (respMsg != null) {
            // The status code is read from the response body wrapper and compared with the HTTP
            // constants.
            if (respMsg.getStatusCode() == HttpURLConnection.HTTP_OK) {
                OrderView userView = presenter.presenter.getView();
                if (userView != null)
                    userView.updateData(respMsg.getData());
            } else if (respMsg.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // The session is cleared before login opens.
                presenter.presenter.clearUserSession();
                OrderView userView = presenter.presenter.getView();
                if (userView != null)
                    userView.openLoginActivity();
            } else {
                OrderView orderView = presenter.presenter.getView();
                if (orderView != null)
                    orderView.showError(respMsg.getStatusCode(), respMsg.getStatusText());
            }
        } else {
            OrderView orderView = presenter.presenter.getView();
            if (orderView != null)
                orderView.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
        }
        // Every onSuccess branch ends here.
        OrderView orderView = presenter.presenter.getView();
        if (orderView != null)
            orderView.dismissProgressDialog();
    }

    @Override
    public void onFailure(Throwable throwable) {
        OrderView userView = presenter.presenter.getView();
        if (userView != null) {
            userView.dismissProgressDialog();
            // Reporting false makes OrderActivity show its network-error tips, unless it already
            // has order data.
            userView.isNetDeviceAvailable(false);
        }
        YMLog.error("OrderPresenter", throwable, "");
    }
}
