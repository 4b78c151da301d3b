/*
 * Handles a failure of the user Single in addAddress: the view is told the user is not logged in
 * and the progress dialog is closed.
 */
package com.evrirex.yummy.app.business.user.address;

import io.reactivex.functions.Consumer;

class UpdateAddressErrorConsumer implements Consumer<Throwable> {
    final AddressPresenter presenter;

    UpdateAddressErrorConsumer(AddressPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        AddressListView addressView = this.presenter.getView();
        if (addressView != null) {
            addressView.notLogin();
            addressView.dismissProgressDialog();
        }
    }
}
