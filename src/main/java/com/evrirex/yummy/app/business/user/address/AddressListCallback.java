/*
 * Receives the address list response and sends it to the view reached through the consumer's
 * presenter. Status 200 delivers the list data. Status 401 or 1001 clears the user session and
 * reports not logged in. Any other status shows an error with the server's code and text, and a
 * null response shows error -10000 with the empty-data string. Failure and success both end by
 * dismissing the progress dialog.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

import java.util.List;

class AddressListCallback extends BaseObserver<BaseRespMsg<List<AddressListModel>>> {
    final AddressLoadConsumer presenter;

    AddressListCallback(AddressLoadConsumer presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Throwable e) {
        YMLog.error("AddressListPresenter", e, "");
        // getView can return null, so every view call in this class is guarded instead of assumed.
        AddressListView view = presenter.presenter.getView();
        if (view != null)
            view.dismissProgressDialog();
    }

    @Override
    public void onSuccess(BaseRespMsg<List<AddressListModel>> respData) {
        if (respData != null) {
            if (respData.getStatusCode() == 200) {
                AddressListView view = presenter.presenter.getView();
                if (view != null)
                    view.onAddressList(respData.getData());
            } else if (respData.getStatusCode() == 401 ||
                    respData.getStatusCode() == 1001) {
                presenter.presenter.clearUserSession();
                AddressListView view = presenter.presenter.getView();
                if (view != null)
                    view.notLogin();
            } else {
                AddressListView view = presenter.presenter.getView();
                if (view != null)
                    view.showError(respData.getStatusCode(), respData.getStatusText());
            }
        } else {
            AddressListView view = presenter.presenter.getView();
            if (view != null)
                view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
        }
        // This runs after every branch above, so the progress dialog closes whatever the status
        // was.
        AddressListView view = presenter.presenter.getView();
        if (view != null)
            view.dismissProgressDialog();
    }
}
