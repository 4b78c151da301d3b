/*
 * Starts the screen's two network flows. Each method reads the current user on an io thread and
 * hands it, on the main thread, to a consumer that issues the API call. An error in that step goes
 * to a matching error consumer, which sends the view to login.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

public class ExchangeCodePresenter extends BasePresenter<ExchangeCodeView> implements ExchangeCodeHost {

    public void loadUseTip() {
        io.reactivex.Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UseTipConsumer(ExchangeCodePresenter.this), new UseTipErrorConsumer(this));
    }

    public void verifyCode(String code) {
        // The code is captured in VerifyConsumer so that VerifyCallback can return it alongside
        // the result.
        io.reactivex.Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new VerifyConsumer(this, code), new VerifyErrorConsumer(this));
    }
}
