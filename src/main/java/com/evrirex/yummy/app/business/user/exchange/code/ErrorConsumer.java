/*
 * Error handler for the user lookup in ExchangePresenter.requestConvertCode. Whatever the error,
 * it opens the login screen when a view is attached, then logs the stack trace under the same
 * action names as ConvertCallback.
 */
package com.evrirex.yummy.app.business.user.exchange.code;

import android.util.Log;

import com.evrirex.yummy.app.log.YMLog;

/*package*/ class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final ExchangePresenter presenter;

    /*package*/ ErrorConsumer(ExchangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ExchangeView view = presenter.getView();
        if (view != null) {
            view.openLoginActivity();
        }

        // A null throwable skips only the log; the login screen has already been opened by then.
        if (throwable != null) {
            String stackTraceString = Log.getStackTraceString(throwable);
            YMLog.actionError("ExchangeCode",
                    "requestConvertCodeApiCallback",
                    "className--{}*exception--{}",
                    ExchangePresenter.TAG,
                    stackTraceString);
        }
    }
}
