/*
 * Treats any error in the stream as the user not being signed in: if the presenter still has a
 * view, it shows the signed-out state and then closes the progress dialog.
 */
package com.evrirex.yummy.app.business.study.detail;

import io.reactivex.functions.Consumer;

class NotLoginErrorHandler implements Consumer<Throwable> {

    final StudyDetailPresenter presenter;

    NotLoginErrorHandler(final StudyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Throwable throwable) throws Exception {
        final StudyDetailView view = this.presenter.getView();
        if (view != null) {
            view.notLogin();
            view.dismissProgressDialog();
        }
    }

}
