/*
 * Error handler for the user lookup that loadOrders starts: a failure sends the view to login and
 * hides its progress dialog, and does nothing once no view is attached.
 */
package com.evrirex.yummy.app.business.user.ordr;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable>{

    final OrderPresenter presenter;
    ErrorConsumer(OrderPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OrderView view = presenter.getView();
        if (view != null) {
            view.openLoginActivity();
            view.dismissProgressDialog();
        }
    }
}
