/*
 * Takes the current user emitted by PreBookOrderPresenter.checkoutOrderStatus and queries the
 * status of one order with that user's token. The checkout flag and shipping address id are not
 * sent; they are kept so OrderStatusSubscriber can pass them back to the view on success.
 */
package com.evrirex.yummy.app.business.course.order;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class OrderStatusRequest implements Consumer<User> {

    final PreBookOrderPresenter presenter;
    final String orderLid;
    final boolean checkout;
    final String shippingAddressLid;

    OrderStatusRequest(PreBookOrderPresenter presenter, String orderLid,
                              boolean checkout, String shippingAddressLid) {
        this.presenter = presenter;
        this.orderLid = orderLid;
        this.checkout = checkout;
        this.shippingAddressLid = shippingAddressLid;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        // The call runs on an io thread, and the result is observed on the Android main thread,
        // where the subscriber works with the view.
        RetrofitClient
                .getInstance()
                .getApiService()
                .getOrderStatus(token, orderLid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderStatusSubscriber(this));
    }

}
