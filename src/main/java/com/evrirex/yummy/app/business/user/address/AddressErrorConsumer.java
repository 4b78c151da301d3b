/*
 * Error handler for the address-list load: for any throwable, it tells a still-attached list view
 * it is not logged in and hides its progress dialog.
 */
package com.evrirex.yummy.app.business.user.address;

import io.reactivex.functions.Consumer;

/**
 * 处理地址列表加载错误
 */
class AddressErrorConsumer implements Consumer<Throwable> {
    
    final AddressPresenter presenter;
    
    AddressErrorConsumer(AddressPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void accept(Throwable throwable) throws Exception {
        AddressListView view = this.presenter.getView();
        if (view != null) {
            view.notLogin();
            view.dismissProgressDialog();
        }
        
    }
}
