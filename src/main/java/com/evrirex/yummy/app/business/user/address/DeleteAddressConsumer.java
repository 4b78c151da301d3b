/*
 * Sends the delete request for addressId once the current user arrives, using the user's token.
 * The consumer passes itself to DeleteAddressObserver, which reads presenter and addressId back
 * through it to report the outcome.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class DeleteAddressConsumer implements Consumer<User> {
    final AddressPresenter presenter;
    final String addressId;

    DeleteAddressConsumer(AddressPresenter presenter, String addressId) {
        this.presenter = presenter;
        this.addressId = addressId;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        // The request runs on the io scheduler and its result is handled on the main thread.
        RetrofitClient.getInstance().getApiService().deleteShippingAddress(token, addressId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteAddressObserver(this));
    }
}
