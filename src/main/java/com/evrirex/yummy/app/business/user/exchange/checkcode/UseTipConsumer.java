/*
 * Second step of loading usage tips: receives the current user from the presenter's stream,
 * requests the redeem instruction with that user's token, and delivers the response to
 * UseTipCallback on the main thread.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

class UseTipConsumer implements io.reactivex.functions.Consumer<User> {

    /**
     * Package-visible so UseTipCallback can reach the view and the session through it.
     */
    final ExchangeCodePresenter presenter;

    UseTipConsumer(ExchangeCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        RetrofitClient.getInstance().getApiService()
                .getRedeemInstruction(token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UseTipCallback(UseTipConsumer.this));
    }
}
