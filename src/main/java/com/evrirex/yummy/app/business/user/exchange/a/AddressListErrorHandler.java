/*
 * Receives errors from the presenter's user lookup for the address list. It opens the login screen
 * when a view is attached, then logs the stack trace if the throwable is non-null.
 */
package com.evrirex.yummy.app.business.user.exchange.a;

import android.util.Log;

import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.functions.Consumer;

class AddressListErrorHandler implements Consumer<Throwable> {

    final ExchangeAddressPresenter presenter;

    AddressListErrorHandler(ExchangeAddressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ExchangeAddressView view = presenter.getView();
        // Login opens even for a null throwable; only the logging needs it.
        if (view != null) {
            view.openLoginActivity();
        }
        if (throwable != null) {
            String error = Log.getStackTraceString(throwable);
            YMLog.actionError("ExchangeCode", "requestGetAddressListApiCallback", "className--{}*exception--{}",
                    ExchangeAddressPresenter.className, error);
        }
    }
}
