/*
 * Answers any error in its stream by asking the presenter's view, when one is attached, to open
 * the login screen. The error itself is ignored.
 */
package com.evrirex.yummy.app.business.user.settting;

import io.reactivex.functions.Consumer;

class OpenLoginOnErrorConsumer implements Consumer<Throwable> {
    final SettingPresenter presenter;

    OpenLoginOnErrorConsumer(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        SettingView view = presenter.getView();
        if (view != null) {
            view.openLoginActivity();
        }
    }
}
