/*
 * Turns the delete response into view calls. Status 200 reports the deleted addressId through
 * onDeleteSuccess. 401 or 1001 clears the session and reports not logged in. Any other status
 * shows its code and text, and a null response shows error -10000 with the empty-data text.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.log.YMLog;

class DeleteAddressObserver extends BaseObserver<BaseRespMsg<Object>> {
    final DeleteAddressConsumer owner;

    DeleteAddressObserver(DeleteAddressConsumer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable e) {
        // A transport failure only closes the progress dialog and logs it; the view gets no error
        // message.
        AddressListView addressView = owner.presenter.getView();
        if (addressView != null) {
            addressView.dismissProgressDialog();
        }
        YMLog.error("AddressListPresenter", e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<Object> resp) {
        if (resp != null) {
            if (resp.getStatusCode() == 200) {
                AddressListView addressView = owner.presenter.getView();
                if (addressView != null) {
                    // On 200 the view hears only onDeleteSuccess; each other branch also calls
                    // dismissProgressDialog.
                    addressView.onDeleteSuccess(owner.addressId);
                }
            } else if (resp.getStatusCode() == 401 || resp.getStatusCode() == 1001) {
                // Example: status 1001 takes this branch exactly as 401 does, clearing the session
                // before the view is told.
                owner.presenter.clearUserSession();
                AddressListView addressView = owner.presenter.getView();
                if (addressView != null) {
                    addressView.notLogin();
                    addressView.dismissProgressDialog();
                }
            } else {
                AddressListView addressView = owner.presenter.getView();
                if (addressView != null) {
                    addressView.showError(resp.getStatusCode(), resp.getStatusText());
                    addressView.dismissProgressDialog();
                }
            }
        } else {
            AddressListView addressView = owner.presenter.getView();
            if (addressView != null) {
                addressView.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
                addressView.dismissProgressDialog();
            }
        }
    }
}
