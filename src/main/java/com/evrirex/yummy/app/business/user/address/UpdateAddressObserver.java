/*
 * Turns the update response into view calls and then always closes the progress dialog. Status 200
 * calls onUpdateSuccess, and 401 or 1001 clears the session and reports not logged in. Other
 * statuses show their code and text, and a null response shows -10000 with the empty-data text.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.log.YMLog;

class UpdateAddressObserver extends BaseObserver<BaseRespMsg<AddressListModel>> {
    final UpdateAddressConsumer owner;

    UpdateAddressObserver(UpdateAddressConsumer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable e) {
        // A transport failure closes the dialog and logs it, with no error message to the view.
        AddressListView addressView = owner.presenter.getView();
        if (addressView != null) {
            addressView.dismissProgressDialog();
        }
        YMLog.error("AddressListPresenter", e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<AddressListModel> resp) {
        if (resp != null) {
            if (resp.getStatusCode() == 200) {
                AddressListView view = owner.presenter.getView();
                if (view != null) {
                    view.onUpdateSuccess();
                }
            } else if (resp.getStatusCode() == 401 || resp.getStatusCode() == 1001) {
                owner.presenter.clearUserSession();
                AddressListView view = owner.presenter.getView();
                if (view != null) {
                    view.notLogin();
                }
            } else {
                AddressListView view = owner.presenter.getView();
                if (view != null) {
                    view.showError(resp.getStatusCode(), resp.getStatusText());
                }
            }
        } else {
            AddressListView view = owner.presenter.getView();
            if (view != null) {
                view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
        // Shared tail for every branch of onSuccess, so the dialog closes once, after the view has
        // been told the result; a new branch needs no dismiss of its own.
        AddressListView addressView = owner.presenter.getView();
        if (addressView != null) {
            addressView.dismissProgressDialog();
        }
    }
}
