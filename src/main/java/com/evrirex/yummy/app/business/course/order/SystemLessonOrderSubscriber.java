/*
 * Turns the system-lesson order response into view calls. Any non-200 response is first reported
 * as an orderFailureAPI statistics event, and then the branches run. 200 hands the created order
 * and the chosen payment mode to submitOrderSuccess. 401 or 20003 clears the session and opens
 * login. 30008 reports no stock. Other codes show their status text, and a null response shows the
 * empty-data message. Every path except success re-enables the next control when a view is
 * attached.
 */
package com.evrirex.yummy.app.business.course.order;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.StatisticsUtil;

import org.json.JSONObject;

class SystemLessonOrderSubscriber extends BaseObserver<BaseRespMsg<Order>> {

    final SystemLessonOrderRequest request;
    SystemLessonOrderSubscriber(SystemLessonOrderRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Throwable e) {
        // A thrown error only re-enables the next control and logs; nothing is shown to the user
        // and no statistics event is sent.
        PreBookOrderView view = request.presenter.getView();
        if(null != view) {
            view.setNextTVEnabled(true);
        }
        YMLog.error("PreBookOrderPresenter", e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<Order> resp) {
        if (null != resp) {
            // Tracking runs before the branching below, and its exceptions are swallowed, so a
            // statistics failure does not stop the view update. The event carries course_type 2
            // and the request's grade, for example {"course_type":2,"level":3}.
            if(resp.getStatusCode() != 200) {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("course_type", 2);
                    properties.put("level", request.grade);
                    StatisticsUtil.trackEvent("orderFailureAPI", properties);
                } catch (Exception e) {
                }
            }
            if (resp.getStatusCode() == 200) {
                // On success, the next control is left as it is, and the view receives the order
                // and the payment mode.
                PreBookOrderView view = request.presenter.getView();
                if (null != view) {
                    view.submitOrderSuccess(resp.getData(), request.paymentMode);
                }

            } else if (resp.getStatusCode() == 401
                    || resp.getStatusCode() == 20003) {
                //need check user login status
                request.presenter.clearUserSession();
                PreBookOrderView view = request.presenter.getView();
                if(null != view) {
                    view.setNextTVEnabled(true);
                    view.openLoginActivity();
                }

            } else if(resp.getStatusCode() == 30008){
                PreBookOrderView view = request.presenter.getView();
                if (null != view) {
                    view.setNextTVEnabled(true);
                    view.noStock();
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
