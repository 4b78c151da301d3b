/*
 * Presenter behind PreBookOrderView that offers three operations: load the pre-booking quote,
 * check one order's status, and submit a system-lesson order. Each wraps the current user in a
 * Single and subscribes two consumers: a request consumer that makes the API call and an error
 * consumer that routes failures to login. The request objects keep a reference back to this
 * presenter, which they use to reach the view and to clear the session.
 */
package com.evrirex.yummy.app.business.course.order;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.List;

public class PreBookOrderPresenter extends BasePresenter<PreBookOrderView>
        implements PreBookOrderPresenterContract {

    public void loadPreBookOrder(String goodsLid, int grade) {
        PreBookOrderView view = getView();
        if(null != view) {
            view.showProgressDialog();
        }
        // UserSession.getUser() is evaluated right here on the caller's thread, before Single.just
        // runs; only delivery is scheduled on io and observed on main.
        Single.just(UserSession.getUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PreBookOrderRequest(this, goodsLid, grade),
                        new PreBookOrderLoginErrorHandler(this));
    }

    public void checkoutOrderStatus(String orderLid, boolean checkout, String shippingAddressLid) {
        Single.just(UserSession.getUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderStatusRequest(this, orderLid, checkout, shippingAddressLid),
                        new OrderStatusLoginErrorHandler(this));
    }

    public void submitSystemLessonOrder(int actualAccount, List<String> couponLidList, String goodsLid,
                                        int grade, int paymentMode, String shippingAddressLid) {
        Single.just(UserSession.getUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SystemLessonOrderRequest(this, couponLidList,
                                actualAccount, goodsLid, grade, paymentMode, shippingAddressLid),
                        new SystemLessonOrderLoginErrorHandler(this));
    }

}
