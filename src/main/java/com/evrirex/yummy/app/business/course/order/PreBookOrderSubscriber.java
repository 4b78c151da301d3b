/*
 * Turns the pre-book order response into view calls. Status 200 passes the data to
 * updatePreBookOrder; 401 or 20003 clears the session and opens login; other codes show their
 * status text; a null response shows the empty-data message with code -10000. This subscriber
 * never touches the next control. Instead, it dismisses the progress dialog that loadPreBookOrder
 * opened, both on failure and after each success branch.
 */
package com.evrirex.yummy.app.business.course.order;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.PreBookOrder;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class PreBookOrderSubscriber extends BaseObserver<BaseRespMsg<PreBookOrder>> {

    final PreBookOrderRequest request;
    PreBookOrderSubscriber(PreBookOrderRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Throwable e) {
        // A thrown error is not shown to the user; the dialog is closed and the error is logged.
        PreBookOrderView view = request.presenter.getView();
        if(null != view) {
            view.dismissProgressDialog();
        }
        YMLog.error("PreBookOrderPresenter", e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<PreBookOrder> resp) {
        if (null != resp) {
            if (resp.getStatusCode() == 200) {
                PreBookOrderView view = request.presenter.getView();
                if (null != view) {
                    view.updatePreBookOrder(resp.getData());
                }

            } else if (resp.getStatusCode() == 401
                    || resp.getStatusCode() == 20003) {
                //need check user login status
                request.presenter.clearUserSession();
                PreBookOrderView view = request.presenter.getView();
                if(null != view) {
                    view.openLoginActivity();
                }

            } else {
                PreBookOrderView view = request.presenter.getView();
                if(null != view) {
                    view.showError(resp.getStatusCode(), resp.getStatusText());
                }
            }

        } else {
            PreBookOrderView view = request.presenter.getView();
            if(null != view) {
                view.showError(-10000,
                        YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
        // This runs after whichever branch above ran, so the dialog closes in all four response
        // cases.
        PreBookOrderView view = request.presenter.getView();
        if(null != view) {
            view.dismissProgressDialog();
        }
    }

}
