/*
 * Error handler for the user-lookup stream in loadUseTip. Any error sends an attached view to
 * login, and nothing is logged.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

class UseTipErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final ExchangeCodePresenter presenter;

    UseTipErrorConsumer(ExchangeCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ExchangeCodeView view = presenter.getView();
        if (view != null) {
            view.openLoginActivity();
        }
    }
}
