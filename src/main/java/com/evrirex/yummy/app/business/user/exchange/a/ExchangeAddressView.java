/*
 * Callbacks the presenter's handlers use to drive the fragment; showError, also called, comes from
 * BaseView.
 */
package com.evrirex.yummy.app.business.user.exchange.a;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.AddressListModel;

import java.util.List;

public interface ExchangeAddressView extends BaseView {

    void onAddressList(List<AddressListModel> addressList);

    void onUpdateSuccess();

    void openLoginActivity();
}
