/*
 * Handles the coupon-list response for a single request made by TokenCouponLoader, using that
 * loader's presenter to reach the view and its tabType to label the result. Status 200 passes the
 * data to updateCouponList. Status 401 clears the user session and opens login. Any other status,
 * or a null response, shows an error. Every delivered response, and every failure, ends by closing
 * the progress dialog.
 */
package com.evrirex.yummy.app.business.user.coupon;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.CouponListModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

/**
 * 处理优惠券列表请求结果
 */
class CouponListObserver extends BaseObserver<BaseRespMsg<CouponListModel>> {
    final TokenCouponLoader loader;

    CouponListObserver(TokenCouponLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The view may have detached before the request ends, so each use checks it for null.
        CouponCallback callback = loader.presenter.getView();
        if (null != callback) {
            callback.dismissProgressDialog();
        }
        YMLog.error("CouponPresenter", throwable, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<CouponListModel> baseRespMsg) {
        if (null != baseRespMsg) {
            if (baseRespMsg.getStatusCode() == 200) {
                CouponCallback couponCallback = loader.presenter.getView();
                if (couponCallback != null) {
                    // tabType comes from the loader, so the view knows which tab this page belongs
                    // to.
                    couponCallback.updateCouponList(baseRespMsg.getData(), loader.tabType);
                }
            } else if (baseRespMsg.getStatusCode() == 401) {
                // The session is cleared before the login page opens.
                loader.presenter.clearUserSession();
                CouponCallback couponCallback = loader.presenter.getView();
                if (null != couponCallback) {
                    couponCallback.openLoginActivity();
                }
            } else {
                CouponCallback couponCallback = loader.presenter.getView();
                if (couponCallback != null) {
                    couponCallback.showError(baseRespMsg.getStatusCode(),
                            baseRespMsg.getStatusText());
                }
            }
        } else {
            CouponCallback couponCallback = loader.presenter.getView();
            if (couponCallback != null) {
                // A null response is reported with a fixed code and the empty-data message.
                couponCallback.showError(-10000,
                        YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
        // Runs after every branch of a delivered response; failures close the dialog in onFailure
        // instead.
        CouponCallback couponCallback = loader.presenter.getView();
        if (couponCallback != null) {
            couponCallback.dismissProgressDialog();
        }
    }
}
