package com.evrirex.yummy.app.business.user.address;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Saves the form: a new address is added, an existing one is updated. The region codes come from
 * editingAddress, which the picker fills; the order lid from the intent goes along so the address
 * can be bound to that order.
 */
@Instrumented
class ConfirmClickListener implements View.OnClickListener {
    final AddressEditActivity activity;

    ConfirmClickListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AddressEditActivity.class);
        // The button is made unclickable until the form is complete, which includes a picked
        // region, so editingAddress is set here.
        if (activity.editingAddress != null && activity.presenter != null) {
            String name = activity.nameInput.getText().toString().trim();
            String mobile = activity.phoneInput.getText().toString().trim();
            String detailedAddress = activity.addressInput.getText().toString().trim();
            if (activity.isNewAddress) {
                activity.presenter.addAddress(name, activity.editingAddress.getCityCode(), detailedAddress,
                        activity.editingAddress.getDistrictCode(), activity.fromBindOrder,
                        activity.editingAddress.getLid(), mobile, activity.editingAddress.getProvinceCode(),
                        activity.orderId);
                // Leaving without saving is tracked as false in onClickBackEvent; this is the
                // saved case.
                if (activity.fromPreBookOrder) {
                    activity.trackAddressSave(true);
                }
            } else {
                activity.presenter.updateAddress(name, activity.editingAddress.getCityCode(), detailedAddress,
                        activity.editingAddress.getDistrictCode(), activity.fromBindOrder,
                        activity.editingAddress.getLid(), mobile, activity.editingAddress.getProvinceCode(),
                        activity.orderId);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
