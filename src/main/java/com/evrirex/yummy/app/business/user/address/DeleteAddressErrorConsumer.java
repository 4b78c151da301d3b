/*
 * Handles a failure of the user Single in deleteAddress: any error is shown as not logged in, and
 * the progress dialog opened by deleteAddress is closed.
 */
package com.evrirex.yummy.app.business.user.address;

import io.reactivex.functions.Consumer;

class DeleteAddressErrorConsumer implements Consumer<Throwable> {
    final AddressPresenter presenter;

    DeleteAddressErrorConsumer(AddressPresenter presenter) {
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
