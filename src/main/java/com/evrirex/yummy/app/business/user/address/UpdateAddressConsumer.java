/*
 * Sends the address update once the current user arrives. The form values captured from
 * AddressPresenter.addAddress are posted with the user's token, and UpdateAddressObserver, given
 * this consumer, reads presenter back through it to report the outcome.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class UpdateAddressConsumer implements Consumer<User> {
    final AddressPresenter presenter;
    final String receiverName;
    final long areaId;
    final String areaName;
    final long parentAreaId;
    final String detailAddress;
    final String phone;
    final long addressId;
    final String postalCode;

    UpdateAddressConsumer(AddressPresenter presenter, String receiverName, long areaId, String areaName, long parentAreaId, String detailAddress, String phone, long addressId, String postalCode) {
        this.presenter = presenter;
        this.receiverName = receiverName;
        this.areaId = areaId;
        this.areaName = areaName;
        this.parentAreaId = parentAreaId;
        this.detailAddress = detailAddress;
        this.phone = phone;
        this.addressId = addressId;
        this.postalCode = postalCode;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        // Argument order follows updateShippingAddress, and the last argument is a fixed 0 for
        // every call. The request runs on the io scheduler and the response is handled on the main
        // thread.
        RetrofitClient.getInstance().getApiService().updateShippingAddress(token, receiverName, areaId, areaName, parentAreaId, detailAddress, phone, addressId, postalCode, 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateAddressObserver(this));
    }
}
