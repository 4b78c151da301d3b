/*
 * Receives the current user from verifyCode's stream, calls the verify endpoint with the user's
 * token and the captured code, and hands the response to VerifyCallback on the main thread.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

class VerifyConsumer implements io.reactivex.functions.Consumer<User> {

    final ExchangeCodePresenter presenter;
    /**
     * The code as typed when submit was tapped; VerifyCallback reads it back.
     */
    final String code;
    VerifyConsumer(ExchangeCodePresenter presenter, String code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        RetrofitClient.getInstance().getApiService()
                .verifyRedeemCode(token, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new VerifyCallback(VerifyConsumer.this));
    }
}
