/*
 * Runs the add/update, load and delete requests of the address list screen for an AddressListView.
 * Each method shows the progress dialog (when loading, only if asked), then wraps the current user
 * in a Single. A consumer takes that user and sends the request with the user's token, and errors
 * from the Single go to a paired error consumer.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddressPresenter extends BasePresenter<AddressListView> implements AddressView {

    public void addAddress(String receiverName, long areaId, String areaName, long parentAreaId, boolean defaultSelect, String detailAddress, String phone, long addressId, String postalCode) {
        BaseView v = (AddressListView) this.getView();
        if (v != null) {
            v.showProgressDialog();
        }

        // UserSession.getUser() runs on the caller's thread, since Single.just takes a ready
        // value; the consumer then runs on the main thread.
        io.reactivex.Single.just(UserSession.getUser()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateAddressConsumer(this, receiverName, areaId, areaName, parentAreaId, detailAddress, phone, addressId, postalCode), new UpdateAddressErrorConsumer(this));
    }

    public void loadAreas(boolean showLoading) {
        AddressListView v = this.getView();
        boolean isNetAvaliable = DeviceUtil.isNetworkAvailable();
        if (v != null) {
            // The view hears the network state even when offline; in that case nothing is sent and
            // no progress dialog is shown.
            v.isNetDeviceAvailable(isNetAvaliable);
        }

        if (!isNetAvaliable) {
            return;
        }

        if (showLoading && v != null) {
            v.showProgressDialog();
        }

        io.reactivex.Single.just(UserSession.getUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddressLoadConsumer(this), new AddressErrorConsumer(this));
    }

    public void deleteAddress(String addressId) {
        BaseView v = (AddressListView) this.getView();
        if (v != null) {
            v.showProgressDialog();
        }

        io.reactivex.Single.just(UserSession.getUser()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteAddressConsumer(this, addressId), new DeleteAddressErrorConsumer(this));
    }
}
