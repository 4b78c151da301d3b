/*
 * Callbacks that the order presenter and its Rx helpers call on OrderActivity: network state, a
 * redirect to login, and delivery of the loaded list. The progress dialog and error calls come
 * from BaseView.
 */
package com.evrirex.yummy.app.business.user.ordr;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.MyOrdrListModel;

public interface OrderView extends BaseView {
    void isNetDeviceAvailable(boolean isNetDeviceAvailable);
    void openLoginActivity();
    void updateData(MyOrdrListModel listModel);
}
