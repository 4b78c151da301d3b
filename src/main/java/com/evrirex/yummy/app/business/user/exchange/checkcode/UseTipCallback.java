/*
 * Handles the usage-instruction response on the main thread and picks one view action based on the
 * status code. On each branch the view is looked up from the presenter and skipped when null, so a
 * detached screen receives nothing.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.ExchangeCodeUseTip;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class UseTipCallback extends BaseObserver<BaseRespMsg<ExchangeCodeUseTip>> {

    private final UseTipConsumer owner;

    UseTipCallback(UseTipConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseRespMsg<ExchangeCodeUseTip> baseRespMsg) {
        if (baseRespMsg != null) {
            if (baseRespMsg.getStatusCode() == 200) {
                ExchangeCodeView view = owner.presenter.getView();
                if (view != null) {
                    // Status 200 passes the payload, which may be null, to showUseTip, which
                    // returns early on null.
                    view.showUseTip(baseRespMsg.getData());
                }
            } else if (baseRespMsg.getStatusCode() == 401 || baseRespMsg.getStatusCode() == 20003) {
                // Status 401 or 20003 clears the stored session before login opens.
                owner.presenter.clearUserSession();
                ExchangeCodeView view = owner.presenter.getView();
                if (view != null) {
                    view.openLoginActivity();
                }
            } else {

                // Any other code shows the server's own status code and text.
                ExchangeCodeView view = owner.presenter.getView();
                if (view != null) {
                    view.showError(baseRespMsg.getStatusCode(), baseRespMsg.getStatusText());
                }
            }
        } else {

            // A null response is reported with the fixed code -10000 and the data_is_empty string.
            ExchangeCodeView view = owner.presenter.getView();
            if (view != null) {
                view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {

        // Transport failures are only logged. The tip area stays as inflated, and no login
        // redirect happens, unlike in UseTipErrorConsumer.
        YMLog.error("CheckCodePresenter", e, "");
    }
}
