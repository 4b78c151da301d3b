/*
 * Handles a failed user lookup before the add request is sent: if a view is still attached, it
 * reports not-logged-in and hides the progress dialog.
 */
package com.evrirex.yummy.app.business.user.address;

class AddAddressErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final AddressEditPresenter presenter;

    AddAddressErrorConsumer(AddressEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        AddressEditView view = presenter.getView();
        if (view != null) {
            view.notLogin();
            view.dismissProgressDialog();
        }
    }
}
