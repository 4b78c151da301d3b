/*
 * Error consumer for the order-status user lookup. When that Single fails, it re-enables the next
 * control and sends the user to login, but only while a view is attached.
 */
package com.evrirex.yummy.app.business.course.order;

import io.reactivex.functions.Consumer;

class OrderStatusLoginErrorHandler implements Consumer<Throwable> {

    final PreBookOrderPresenter presenter;

    OrderStatusLoginErrorHandler(PreBookOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        PreBookOrderView view = presenter.getView();
        if(null != view) {
            view.setNextTVEnabled(true);
            view.openLoginActivity();
        }
    }

}
