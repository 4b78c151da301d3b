package com.evrirex.yummy.app.business.user.address;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.model.AddressListModel;

/**
 * The bottom button of the address list. In manager mode it adds an address; otherwise it confirms
 * the selected address, binding it to the order first when the list was opened for one.
 */
@Instrumented
class AddButtonClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    AddButtonClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AddressListActivity.class);
        if (activity.isManager) {
            activity.onClickButtonAdd();
        } else {
            AddressListModel address = activity.adapter.getItem(activity.adapter.getSelectedPosition());
            // The button is only clickable while a row is selected, so a missing address means a
            // stale tap and is ignored.
            if (address != null) {
                activity.selectedAddress = address;
                if (activity.fromBindOrder && activity.presenter != null) {
                    // The update carries the order lid; onUpdateSuccess then returns the address.
                    activity.presenter.addAddress(address.getAddresseeName(), address.getCityCode(),
                            address.getDetailedAddress(), address.getDistrictCode(), address.isSelected(),
                            address.getLid(), address.getMobile(), address.getProvinceCode(),
                            activity.fromBindOrderOrderId);
                } else {
                    activity.onUpdateSuccess();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
