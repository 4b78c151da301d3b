/*
 * Runs through doOnSubscribe when the order-list request is subscribed, and tells the view whether
 * the device has a network connection before any response arrives.
 */
package com.evrirex.yummy.app.business.user.ordr;

import com.evrirex.yummy.app.util.DeviceUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class NetworkCheckConsumer implements Consumer<Disposable> {

    final UserTokenConsumer presenter;

    NetworkCheckConsumer(UserTokenConsumer presenter){
        this.presenter = presenter;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        boolean isNetworkAvailable = DeviceUtil.isNetworkAvailable();
        // Uses the view captured when loadOrders ran, not a fresh getView() lookup.
        OrderView orderView = presenter.view;
        if (orderView != null)
            orderView.isNetDeviceAvailable(isNetworkAvailable);
    }
}
