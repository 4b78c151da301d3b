/*
 * Receives the current User from the presenter's session lookup and sends the
 * update-shipping-address request with that user's token and the fields captured at construction.
 * The reply is observed on the main thread by an UpdateAddressSubscriber, which reaches the
 * presenter through this object.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

class UpdateAddressConsumer2 implements io.reactivex.functions.Consumer<User> {
    final AddressEditPresenter presenter;
    final String receiverName;
    final long regionId;
    final String detailAddress;
    final long cityId;
    final String countyName;
    final String mobile;
    final long provinceId;
    final String postalCode;

    UpdateAddressConsumer2(AddressEditPresenter presenter, String receiverName, long regionId,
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
    public void accept(User result) throws Exception {
        String token = result.getUserToken();
        // Values follow the service method's parameter order, and the last argument is always the
        // constant 0 for every update.
        RetrofitClient.getInstance().getApiService()
                .updateShippingAddress(token, receiverName, regionId, detailAddress, cityId,
                        countyName, mobile, provinceId, postalCode, 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UpdateAddressSubscriber(this));
    }
}
