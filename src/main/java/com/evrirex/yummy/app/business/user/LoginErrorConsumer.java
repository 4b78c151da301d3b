/*
 * On any error in the chain it subscribes to, sends the user to login and closes the progress
 * dialog, but only if the presenter still has a view.
 */
package com.evrirex.yummy.app.business.user;

import io.reactivex.functions.Consumer;

class LoginErrorConsumer implements Consumer<Throwable> {
    final UserInfoPresenter presenter;

    LoginErrorConsumer(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        UserView view = presenter.getView();
        if (view != null) {
            view.openLoginActivity();
            view.dismissProgressDialog();
        }
    }
}
