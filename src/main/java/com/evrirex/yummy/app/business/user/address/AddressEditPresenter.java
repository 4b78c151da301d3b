package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

public class AddressEditPresenter extends BasePresenter<AddressEditView> implements AddressEditPresenterContract {

    /**
     * Shows progress before looking up the user. Every completion path in the add subscriber and
     * error consumer hides it again.
     */
    public void addAddress(String name, long regionId, String address, long mobile, boolean choiced, String district, String city, long email, String zipcode) {


        AddressEditView view = getView();
        if (view != null) {
            view.showProgressDialog();
        }

        io.reactivex.x.a(UserSession.getUser())
                .b(io.reactivex.h.b_2.b())
                .a(io.reactivex.a.b.b_2.a())
                .a(new AddAddressConsumer(this, name, regionId,
                        address, mobile, district,
                        city, email,
                        zipcode), new AddAddressErrorConsumer(this));

    }

    /**
     * Same flow as addAddress, but it ends in the update subscriber and the update error consumer.
     */
    public void updateAddress(String name, long regionId, String address, long mobile, boolean choiced,
                              String district, String city, long email,String zipcode) {
        AddressEditView view = getView();
        if (view != null) {
            view.showProgressDialog();
        }

        io.reactivex.x.a(UserSession.getUser())
                .b(io.reactivex.h.b_2.b())
                .a(io.reactivex.a.b.b_2.a())
                .a(new UpdateAddressConsumer2(this, name, regionId, address, mobile, district, city, email,
                        zipcode), new UpdateAddressErrorConsumer2(this));
    }
}
