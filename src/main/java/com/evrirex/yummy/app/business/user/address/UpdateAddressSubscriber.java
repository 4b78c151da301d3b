/*
 * Maps the update-address reply to view calls through the owning consumer's presenter. Status 200
 * calls onUpdateSuccess without using the returned data. Status 401 or 1001 clears the session and
 * reports not-logged-in. Other statuses show the server's code and text, and a null reply shows
 * the fixed code -10000 with an empty-data message.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.log.YMLog;

class UpdateAddressSubscriber extends BaseObserver<BaseRespMsg<AddressListModel>> {
    final UpdateAddressConsumer2 owner;

    UpdateAddressSubscriber(UpdateAddressConsumer2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable error) {
        AddressEditView view = owner.presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
        }
        // The failure is only logged after the dialog is hidden, and the view gets no error
        // message.
        YMLog.error("AddressEditPresenter", error, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<AddressListModel> resultData) {
        if (resultData != null) {
            if (resultData.getStatusCode() == 200) {
                AddressEditView view = owner.presenter.getView();
                if (view != null) {
                    view.onUpdateSuccess();
                }
            } else if (resultData.getStatusCode() == 401 || resultData.getStatusCode() == 1001) {
                owner.presenter.clearUserSession();
                AddressEditView view = owner.presenter.getView();
                if (view != null) {
                    view.notLogin();
                }
            } else {
                AddressEditView view = owner.presenter.getView();
                if (view != null) {
                    view.showError(resultData.getStatusCode(), resultData.getStatusText());
                }
            }
        } else {
            AddressEditView view = owner.presenter.getView();
            if (view != null) {
                view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
        // This runs after every branch, so the dialog shown by updateAddress is always hidden.
        AddressEditView view = owner.presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
        }
    }
}
