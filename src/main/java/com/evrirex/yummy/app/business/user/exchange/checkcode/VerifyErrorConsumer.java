/*
 * Error handler for the user-lookup stream in verifyCode. It sends an attached view to login, then
 * logs the error's stack trace under the same action name as VerifyCallback failures.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

import android.util.Log;

import com.evrirex.yummy.app.log.YMLog;

class VerifyErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    private final ExchangeCodePresenter presenter;

    VerifyErrorConsumer(ExchangeCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ExchangeCodeView view = presenter.getView();
        if (view != null) {
            view.openLoginActivity();
        }
        // Logging does not depend on the view, so it still happens after the screen detaches.
        if (throwable != null) {
            YMLog.actionError("ExchangeCode", "requestCheckCodeApiCallback", "className--{}*exception--{}",
                    new Object[]{"CheckCodePresenter", Log.getStackTraceString(throwable)});
        }
    }
}
