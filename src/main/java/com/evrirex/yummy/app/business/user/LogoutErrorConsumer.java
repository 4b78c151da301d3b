/*
 * Error callback paired with LogoutConsumer in RegUserInfoPresenter.logout; it takes no action on
 * the throwable it receives.
 */
package com.evrirex.yummy.app.business.user;

class LogoutErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final RegUserInfoPresenter presenter;

    LogoutErrorConsumer(RegUserInfoPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {}
}
