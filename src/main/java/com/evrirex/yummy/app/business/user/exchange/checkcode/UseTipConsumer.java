package com.evrirex.yummy.app.business.user.exchange.checkcode;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

/**
 * Fetches the usage tip with the current user's token. The response reaches UseTipCallback, which
 * calls back through this owner's presenter.
 */
class UseTipConsumer implements io.reactivex.d.g<User> {

    final ExchangeCodePresenter presenter;

    UseTipConsumer(ExchangeCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        RetrofitClient.getInstance().getApiService()
                .getExchangeCodeUseTip(token)
                .subscribeOn(io.reactivex.h.b_2.b())
                .observeOn(io.reactivex.a.b.b_2.a())
                .subscribe(new UseTipCallback(UseTipConsumer.this));
    }
}
