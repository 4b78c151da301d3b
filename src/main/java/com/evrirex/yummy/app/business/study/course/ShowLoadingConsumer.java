/*
 * Runs when the level request is subscribed and only triggers the presenter's network availability
 * check, which passes the result on to the view.
 */
package com.evrirex.yummy.app.business.study.course;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class ShowLoadingConsumer implements Consumer<Disposable> {
    final LoadLevelsConsumer owner;

    ShowLoadingConsumer(LoadLevelsConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        owner.presenter.checkNetworkAvailable();
    }
}
