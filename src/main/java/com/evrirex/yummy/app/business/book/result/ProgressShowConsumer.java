/*
 * Used as the doOnSubscribe step of submitFinish: it shows the progress dialog when the upload is
 * subscribed, skips it while no view is attached, and ResultSubscriber dismisses it.
 */
package com.evrirex.yummy.app.business.book.result;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class ProgressShowConsumer implements Consumer<Disposable> {
    final ResultPresenter presenter;

    ProgressShowConsumer(ResultPresenter parent) {
        presenter = parent;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        ResultView view = presenter.getView();
        if (view != null) {
            view.showProgressDialog();
        }
    }
}
