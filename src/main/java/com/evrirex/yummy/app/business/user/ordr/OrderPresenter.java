/*
 * Starts order loading for OrderActivity. loadOrders shows the progress dialog and gets the
 * current user. UserTokenConsumer then makes the network call, and ErrorConsumer handles a failure
 * in that first step.
 */
package com.evrirex.yummy.app.business.user.ordr;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class OrderPresenter extends BasePresenter<OrderView> implements OrderPresenterContract {

    public void loadOrders(int pageNum, int pageSize) {
        // The view is captured once here and handed to UserTokenConsumer for the later
        // network-state check.
        OrderView userView = getView();
        if (userView != null)
            userView.showProgressDialog();
        // Single.just evaluates UserSession.getUser() right away on the calling thread.
        // subscribeOn only moves the emission to the io scheduler.
        Single.just(UserSession.getUser()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserTokenConsumer(this, pageNum, pageSize, userView), new ErrorConsumer(this));
    }

}
