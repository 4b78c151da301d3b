package com.evrirex.yummy.app.business.user.exchange.checkcode;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

/**
 * Receives the current user and sends the verify request with that user's token. The code is kept
 * here for VerifyCallback to pass to the view.
 */
class VerifyConsumer implements io.reactivex.d.g<User> {

    final ExchangeCodePresenter presenter;
    final String code;
    VerifyConsumer(ExchangeCodePresenter presenter, String code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        RetrofitClient.getInstance().getApiService()
                .verifyExchangeCode(token, code)
                .subscribeOn(io.reactivex.h.b_2.b())
                .observeOn(io.reactivex.a.b.b_2.a())
                .subscribe(new VerifyCallback(VerifyConsumer.this));
    }
}
