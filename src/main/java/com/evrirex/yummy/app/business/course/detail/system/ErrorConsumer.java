/*
 * Error path of the login check: it ignores the throwable and still loads the class detail, so the
 * page loads anyway.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {
    final SystemClassPresenter presenter;

    ErrorConsumer(SystemClassPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        presenter.loadClassDetail();
    }
}
