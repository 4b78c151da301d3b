/*
 * Receives the current User once the presenter's session lookup emits, then sends the
 * add-shipping-address request with that user's token and the address fields captured at
 * construction. The request runs on the io scheduler, and its reply is delivered on the Android
 * main thread to an AddAddressSubscriber, which reaches the presenter back through this object.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

class AddAddressConsumer implements io.reactivex.functions.Consumer<User> {
    final AddressEditPresenter presenter;
    final String detailAddress;
    final String receiverName;
    final long regionId;
    final long cityId;
    final String countyName;
    final String mobile;
    final long provinceId;
    final String postalCode;

    AddAddressConsumer(AddressEditPresenter presenter, String receiverName, long regionId,
                       String detailAddress, long cityId, String countyName, String mobile,
                       long provinceId, String postalCode) {
        this.presenter = presenter;
        this.receiverName = receiverName;
        this.regionId = regionId;
        this.detailAddress = detailAddress;
        this.cityId = cityId;
        this.countyName = countyName;
        this.mobile = mobile;
        this.provinceId = provinceId;
        this.postalCode = postalCode;
    }

    @Override
    public void accept(User result) throws Exception
    {
        String token = result.getUserToken();
        // The nine captured values are passed in the service method's parameter order. Several
        // share a type, so reordering the constructor arguments still compiles but changes which
        // field the server receives.
        RetrofitClient.getInstance().getApiService()
                .addShippingAddress(token, receiverName,regionId, detailAddress, cityId, countyName, mobile, provinceId, postalCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AddAddressSubscriber(this));
    }
}
