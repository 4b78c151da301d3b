/*
 * Error handler holding an AddressListPresenter; accept only reads the presenter's view, so a
 * failed request changes nothing on screen.
 */
package com.evrirex.yummy.app.business.user.address;

import io.reactivex.functions.Consumer;

class AreaErrorConsumer implements Consumer<Throwable> {
    final AddressListPresenter presenter;

    AreaErrorConsumer(AddressListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable ex) throws Exception {
        AddressPickerDataView view = presenter.getView();
    }
}
