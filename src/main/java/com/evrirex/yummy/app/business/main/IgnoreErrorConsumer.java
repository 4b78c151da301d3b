/*
 * Error handler for MainPresenter.loadStudent that drops every throwable, so a failure shows
 * nothing and logs nothing.
 */
package com.evrirex.yummy.app.business.main;

import io.reactivex.functions.Consumer;

class IgnoreErrorConsumer implements Consumer<Throwable> {
    final MainPresenter presenter;

    IgnoreErrorConsumer(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // do nothing.
    }
}
