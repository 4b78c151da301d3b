/*
 * Takes the current user from the presenter's chain and requests the shipping-address list with
 * that user's token. The call runs on an IO thread and delivers its result on the main thread to
 * AddressListCallback, which reads the presenter back through this object.
 */
package com.evrirex.yummy.app.business.user.exchange.a;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

class AddressListRequester implements Consumer<User> {

    final ExchangeAddressPresenter presenter;

    AddressListRequester(ExchangeAddressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(User user) throws Exception {
        String userToken = user.getUserToken();
        RetrofitClient.getInstance().getApiService().getShippingAddressList(userToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddressListCallback(AddressListRequester.this));
    }
}
