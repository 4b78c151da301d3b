/*
 * Handles the redeem-code verification response on the main thread. It first records a success or
 * failure analytics event and an action log with the status code. It then picks one view action:
 * the verify result with the entered code, a login redirect, or an error message. The presenter
 * and the code come from the owning VerifyConsumer.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

import android.util.Log;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.ExchangeCodeVerify;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.StatisticsUtil;

import org.json.JSONObject;

class VerifyCallback extends BaseObserver<BaseRespMsg<ExchangeCodeVerify>> {

    private final VerifyConsumer owner;

    VerifyCallback(VerifyConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseRespMsg<ExchangeCodeVerify> baseRespMsg) {
        if (baseRespMsg != null) {
            // Analytics is wrapped so that an exception while building or sending the event cannot
            // stop the view update below; such exceptions are dropped.
            try {
                if (baseRespMsg.getStatusCode() == 200) {

                    StatisticsUtil.trackEvent("redeemCheckSuccessStatus");

                } else {
                    JSONObject jsonObject = new JSONObject();
                    // The failure event carries the numeric status, for example status_code 401.
                    jsonObject.put("status_code", baseRespMsg.getStatusCode());
                    StatisticsUtil.trackEvent("redeemCheckFailureStatus", jsonObject);
                }
            } catch (Exception e) {
            }

            YMLog.actionInfo("ExchangeCode", "requestCheckCodeApiCallback", "className--{}*statusCode--{}",
                    new Object[]{"CheckCodePresenter", baseRespMsg.getStatusCode()});

            if (baseRespMsg.getStatusCode() == 200) {
                ExchangeCodeView view = owner.presenter.getView();
                if (view != null) {
                    // owner.code is the text submitted from onClick, passed through so the host
                    // can tie the grade list to it.
                    view.showVerifyResult(baseRespMsg.getData(), owner.code);

                }
            } else if (baseRespMsg.getStatusCode() == 401 || baseRespMsg.getStatusCode() == 20003) {
                // Status 401 or 20003 clears the session first, then opens login.
                owner.presenter.clearUserSession();
                ExchangeCodeView view = owner.presenter.getView();
                if (view != null) {
                    view.openLoginActivity();
                }
            } else {

                ExchangeCodeView view = owner.presenter.getView();
                if (view != null) {
                    view.showError(baseRespMsg.getStatusCode(), baseRespMsg.getStatusText());
                }
            }
        } else {

            // A null response is reported as -10000 with data_is_empty, as in UseTipCallback. No
            // analytics event or action log is written on this path.
            ExchangeCodeView view = owner.presenter.getView();
            if (view != null) {
                view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // A transport failure only writes an error log with the stack trace; the view gets no
        // message.
        if (e != null) {
            YMLog.actionError("ExchangeCode", "requestCheckCodeApiCallback", "className--{}*exception--{}",
                    new Object[]{"CheckCodePresenter", Log.getStackTraceString(e)});
        }
    }
}
