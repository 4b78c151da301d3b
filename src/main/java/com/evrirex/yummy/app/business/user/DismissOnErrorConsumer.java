/*
 * Error handler for the name-list request. It ignores the throwable and only hides the progress
 * dialog, when the presenter still has a view.
 */
package com.evrirex.yummy.app.business.user;

import io.reactivex.functions.Consumer;

class DismissOnErrorConsumer implements Consumer<Throwable> {

    final EngNamePresenterImpl presenter;

    DismissOnErrorConsumer(EngNamePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if(presenter.view != null) {
            presenter.view.dismissProgressDialog();
        }
    }
}
