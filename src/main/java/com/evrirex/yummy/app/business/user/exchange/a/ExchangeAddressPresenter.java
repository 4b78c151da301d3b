/*
 * Starts the two address requests for the fragment. Each method wraps the session's current user
 * in a Single and delivers it on the main thread to a requester, which makes the network call with
 * the user's token. Any error from this first step goes to a handler that opens login. The
 * requesters, callbacks and handlers all reach the view through this presenter's getView.
 */
package com.evrirex.yummy.app.business.user.exchange.a;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

public class ExchangeAddressPresenter extends BasePresenter<ExchangeAddressView>
        implements ExchangeAddressBaseView {
    /**
     * Fixed tag included in every log line the callbacks and handlers write.
     */
    final static String className = "com.evrirex.yummy.app.business.user.exchange.a.j";

    public void loadAddressList() {
        Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddressListRequester(ExchangeAddressPresenter.this), new AddressListErrorHandler(ExchangeAddressPresenter.this));
    }

    public void submitAddress(String addresseeName, long cityCode,  String detailedAddress, long districtCode,
                          String addressId, String mobile, long provinceCode, String orderId, int type) {
        Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddressUpdateRequester(ExchangeAddressPresenter.this, addresseeName, cityCode,  detailedAddress, districtCode,
                        addressId,  mobile, provinceCode, orderId, type), new AddressUpdateErrorHandler(ExchangeAddressPresenter.this));
    }
}
