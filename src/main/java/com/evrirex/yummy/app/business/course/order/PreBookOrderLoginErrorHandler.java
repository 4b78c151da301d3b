/*
 * Error consumer for loadPreBookOrder's user lookup. With a view attached, it opens login and then
 * dismisses the progress dialog that loadPreBookOrder showed.
 */
package com.evrirex.yummy.app.business.course.order;

import io.reactivex.functions.Consumer;

class PreBookOrderLoginErrorHandler implements Consumer<Throwable> {

    final PreBookOrderPresenter presenter;

    PreBookOrderLoginErrorHandler(PreBookOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        PreBookOrderView view = presenter.getView();
        if(null != view) {
            view.openLoginActivity();
            view.dismissProgressDialog();
        }
    }

}
