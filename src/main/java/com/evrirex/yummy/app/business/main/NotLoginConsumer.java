/*
 * Error handler for MainPresenter.loadUser. Any throwable is treated as not logged in and passed
 * to the view, along with the showOnError flag given to loadUser, unless the view is detached.
 */
package com.evrirex.yummy.app.business.main;

import io.reactivex.functions.Consumer;

class NotLoginConsumer implements Consumer<Throwable> {
    final MainPresenter presenter;
    final boolean showOnError;

    NotLoginConsumer(MainPresenter presenter, boolean showOnError) {
        this.presenter = presenter;
        this.showOnError = showOnError;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        MainView view = presenter.getView();
        if (view != null) {
            view.notLogin(showOnError);
        }
    }
}
