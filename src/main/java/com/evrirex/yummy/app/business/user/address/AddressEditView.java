/*
 * Callbacks the address edit screen receives from its presenter's reply handlers, added to the
 * progress and error methods of BaseView.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.AddressListModel;

public interface AddressEditView extends BaseView{

    void notLogin();

    void onAddSuccess(AddressListModel resultData);

    void onUpdateSuccess();
}
