/*
 * Starts the redeem request. It wraps the current session user in a Single, subscribes on the io
 * scheduler and delivers the user on the main thread either to UserConsumer, which makes the
 * network call, or to ErrorConsumer on error.
 */
package com.evrirex.yummy.app.business.user.exchange.code;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.Single;

/**
 * 兑换 Presenter
 *
 */
public class ExchangePresenter extends BasePresenter<ExchangeView> implements ExchangeScreen {

    /*package*/ final static String TAG = "com.evrirex.yummy.app.business.user.exchange.c.j";

    public void requestConvertCode(final String exchangeCode, final int level) {
        final User user = UserSession.getUser();
        Single.just(user)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UserConsumer(this, exchangeCode, level), new ErrorConsumer(this));
    }

}
