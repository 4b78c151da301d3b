/*
 * Receives the current user from an earlier step of the address-list load and requests that user's
 * shipping addresses with the user's token. The request runs on the io scheduler, and the response
 * is delivered on the Android main thread to an AddressListCallback that wraps this consumer.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 处理地址列表加载的输出消费
 */
class AddressLoadConsumer implements Consumer<User> {
    
    final AddressPresenter presenter;
    
    AddressLoadConsumer(AddressPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        RetrofitClient.getInstance().getApiService()
            .getShippingAddressList(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AddressListCallback(this));
    }
}
