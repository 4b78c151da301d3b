/*
 * Runs the presenter's network check when a request is subscribed, so the view hears about
 * connectivity before the response arrives.
 */
package com.evrirex.yummy.app.business.user.modify;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class NetworkCheckConsumer implements Consumer<Disposable> {
    final UserInfoModifyPresenter presenter;

    NetworkCheckConsumer(UserInfoModifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        // The returned flag is dropped, and the request continues either way.
        presenter.checkNetworkAvailable();
    }
}
