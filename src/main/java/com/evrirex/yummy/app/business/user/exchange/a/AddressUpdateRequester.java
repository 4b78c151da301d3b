/*
 * Carries one address submission, captured when the presenter builds it, and sends it once the
 * current user arrives. accept passes the user's token and every captured field, in the service's
 * parameter order, to the update call. That call runs on an IO thread and reports on the main
 * thread to AddressUpdateCallback.
 */
package com.evrirex.yummy.app.business.user.exchange.a;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

class AddressUpdateRequester implements Consumer<User> {

    /**
     * All fields are final and set once, so each requester describes exactly one submission; the
     * callback reads presenter and orderId from here.
     */
    final ExchangeAddressPresenter presenter;
    final String addresseeName;
    final long cityCode;
    final String detailedAddress;
    final long districtCode;
    final String addressId;
    final String mobile;
    final long provinceCode;
    final String orderId;
    /**
     * type is passed through unchanged; the fragment's commit passes 1.
     */
    final int type;

    AddressUpdateRequester(ExchangeAddressPresenter presenter, String addresseeName, long cityCode,
                           String detailedAddress, long districtCode, String addressId, String mobile,
                           long provinceCode, String orderId, int type) {
        this.presenter = presenter;
        this.addresseeName = addresseeName;
        this.cityCode = cityCode;
        this.detailedAddress = detailedAddress;
        this.districtCode = districtCode;
        this.addressId = addressId;
        this.mobile = mobile;
        this.provinceCode = provinceCode;
        this.orderId = orderId;
        this.type = type;
    }

    @Override
    public void accept(User user) throws Exception {
        String userToken = user.getUserToken();
        RetrofitClient.getInstance().getApiService().updateShippingAddress(userToken, addresseeName, cityCode,  detailedAddress, districtCode,
                addressId,  mobile, provinceCode, orderId, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddressUpdateCallback(AddressUpdateRequester.this));
    }
}
