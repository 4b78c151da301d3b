/*
 * Callbacks for the address list screen: the loaded list, update and delete results, network
 * availability and a not-logged-in signal.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.AddressListModel;

import java.util.List;

public interface AddressListView extends BaseView {

    void onAddressList(List<AddressListModel> list);
    void onUpdateSuccess();
    void onDeleteSuccess(String lid);
    void isNetDeviceAvailable(boolean isAvailable);
    void notLogin();
}
