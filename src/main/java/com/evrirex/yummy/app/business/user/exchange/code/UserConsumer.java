/*
 * Receives the session user from ExchangePresenter and sends the conversion request with the
 * user's token, the code and the level. The reply is observed on the main thread by a
 * ConvertCallback that keeps this object as its parent, reading level for analytics and presenter
 * for the view.
 */
package com.evrirex.yummy.app.business.user.exchange.code;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

/*package*/ class UserConsumer implements io.reactivex.functions.Consumer<User> {

    final ExchangePresenter presenter;
    final int level;
    final String exchangeCode;

    /*package*/ UserConsumer(ExchangePresenter presenter, String exchangeCode, int level) {
        this.presenter = presenter;
        this.exchangeCode = exchangeCode;
        this.level = level;
    }

    @Override
    public void accept(User user) throws Exception {
        String sessionKey = user.getUserToken();
        RetrofitClient.getInstance().getApiService().convertRedeemCode(
                sessionKey,
                exchangeCode,
                level
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ConvertCallback(this)
                );
    }
}
