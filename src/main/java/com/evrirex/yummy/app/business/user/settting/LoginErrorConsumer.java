/*
 * On an error while checking login, reports the user as logged out to the presenter's view,
 * passing along the source tag given at construction. With no view, nothing happens.
 */
package com.evrirex.yummy.app.business.user.settting;

import io.reactivex.functions.Consumer;

class LoginErrorConsumer implements Consumer<Throwable> {
    final SettingPresenter presenter;
    final String loginSource;

    LoginErrorConsumer(SettingPresenter presenter, String loginSource) {
        this.presenter = presenter;
        this.loginSource = loginSource;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        SettingView view = presenter.getView();
        if (view != null) {
            view.updateLoginStatus(false, loginSource);
        }
    }
}
