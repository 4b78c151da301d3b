/*
 * Receives errors from the presenter's user lookup before an address update. It opens the login
 * screen when a view is attached and, for a non-null throwable, logs its stack trace under the
 * update tag.
 */
package com.evrirex.yummy.app.business.user.exchange.a;

import android.util.Log;

import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.functions.Consumer;

class AddressUpdateErrorHandler implements Consumer<Throwable> {

    final ExchangeAddressPresenter presenter;

    AddressUpdateErrorHandler(ExchangeAddressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ExchangeAddressView view = presenter.getView();
        // Login is opened whatever kind of error arrived.
        if (view != null) {
            view.openLoginActivity();
        }
        if (throwable != null) {
            String error = Log.getStackTraceString(throwable);
            YMLog.actionError("ExchangeCode", "requestUpdateAddressApiCallback", "className--{}*exception--{}",
                    ExchangeAddressPresenter.className, error);
        }
    }
}
