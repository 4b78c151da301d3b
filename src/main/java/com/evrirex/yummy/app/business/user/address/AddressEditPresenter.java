/*
 * Drives the add and edit address screen. Each public method shows a progress dialog and wraps the
 * current user from UserSession in a Single. On the main thread it hands that user to a consumer
 * that sends the network request, or to an error consumer if the lookup fails. Replies reach the
 * view only while it is still attached, because every callback checks getView for null.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

public class AddressEditPresenter extends BasePresenter<AddressEditView> implements AddressEditPresenterContract {

    public void addAddress(String name, long regionId, String address, long mobile, boolean choiced, String district, String city, long email, String zipcode) {


        AddressEditView view = getView();
        if (view != null) {
            view.showProgressDialog();
        }

        // The arguments go to the consumer by position, so the consumer's own parameter order
        // decides which value fills each request field.
        io.reactivex.Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AddAddressConsumer(this, name, regionId,
                        address, mobile, district,
                        city, email,
                        zipcode), new AddAddressErrorConsumer(this));

    }

    public void updateAddress(String name, long regionId, String address, long mobile, boolean choiced,
                              String district, String city, long email,String zipcode) {
        AddressEditView view = getView();
        if (view != null) {
            view.showProgressDialog();
        }

        io.reactivex.Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UpdateAddressConsumer2(this, name, regionId, address, mobile, district, city, email,
                        zipcode), new UpdateAddressErrorConsumer2(this));
    }
}
