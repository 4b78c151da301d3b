/*
 * Handles the reply to the redeem-code conversion request that UserConsumer sends. On a non-null
 * reply it first reports an analytics event, then writes a log line, then routes by status code to
 * the presenter's view. A 200 shows the teacher contact step for the returned order, 401 or 20003
 * clears the session and opens login, and any other code shows an error with the server's status
 * text. A null reply shows a fixed error with code -10000 and the data_is_empty string, while a
 * transport failure is only logged. The view is fetched afresh for each branch and may be null, so
 * every UI call is guarded.
 */
package com.evrirex.yummy.app.business.user.exchange.code;

import android.util.Log;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.StatisticsUtil;

import org.json.JSONObject;

/*package*/ class ConvertCallback extends BaseObserver<BaseRespMsg<Order>> {

    /**
     * Source of the level sent with the analytics events and of the presenter whose view receives
     * the outcome.
     */
    final UserConsumer parent;

    /*package*/ ConvertCallback(UserConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseRespMsg<Order> respMsg) {
        //发送成功
        if (respMsg != null) {

            // Analytics errors, such as a failing JSONObject.put, are swallowed so that the log
            // line and the view update below still run.
            try {
                if (respMsg.getStatusCode() == 200) {
                    JSONObject json = new JSONObject();
                    json.put("level", parent.level);
                    StatisticsUtil.trackEvent("redeemConvertSuccessStatus", json);
                } else {
                    JSONObject json = new JSONObject();
                    json.put("level", parent.level);
                    json.put("status_code", respMsg.getStatusCode());
                    StatisticsUtil.trackEvent("redeemConvertFailureAPI", json);
                }
            } catch (Exception exception) {
                //doNothing
            }


            // The order id is read only when data is present; otherwise the text "data empty" is
            // logged in its place.
            YMLog.actionInfo("ExchangeCode",
                    "requestConvertCodeApiCallback",
                    "className--{}*statusCode--{}*orderLid--{}",
                    ExchangePresenter.TAG,
                    respMsg.getStatusCode(),
                    respMsg.getData() != null ? respMsg.getData().getOrderLid() : "data empty");

            if (respMsg.getStatusCode() == 200) {
                ExchangeView view = parent.presenter.getView();
                if (view != null) {
                    view.showTeacherWeChat(respMsg.getData());
                }
            } else if (respMsg.getStatusCode() == 401 || respMsg.getStatusCode() == 20003) {
                // Both 401 and 20003 are handled as an expired login, so the session is dropped
                // before the login screen opens.
                parent.presenter.clearUserSession();
                ExchangeView view = parent.presenter.getView();
                if (view != null) {
                    view.openLoginActivity();
                }
            } else {
                ExchangeView view = parent.presenter.getView();
                if (view != null) {
                    view.showError(respMsg.getStatusCode(), respMsg.getStatusText());
                }
            }

        } else {

            ExchangeView view = parent.presenter.getView();
            if (view != null) {
                view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }

        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Only logs the stack trace; no view method is called on this path.
        if (e != null) {
            String stackTraceString = Log.getStackTraceString(e);
            YMLog.actionError("ExchangeCode",
                    "requestConvertCodeApiCallback",
                    "className--{}*exception--{}",
                    ExchangePresenter.TAG,
                    stackTraceString);
        }
    }
}
