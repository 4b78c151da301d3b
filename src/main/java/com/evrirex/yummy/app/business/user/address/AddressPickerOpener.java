/*
 * Opens a new address picker dialog on tap and wires an AddressPickerCallback to it. The dialog is
 * stored in the activity's progressDialog2 so the callback can dismiss it.
 */
package com.evrirex.yummy.app.business.user.address;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.ToastUtil;

@Instrumented
class AddressPickerOpener implements View.OnClickListener {

    final AddressEditActivity activity;

    AddressPickerOpener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, AddressEditActivity.class);
        // With no network it shows a toast but still opens the picker.
        if (!DeviceUtil.isNetworkAvailable()) {
            ToastUtil.showCenteredToast("加载失败，请检查下网络设置哦~");
        }

        // Any dialog left from an earlier tap is dismissed and dropped first, so at most one
        // picker is tracked at a time.
        if (activity.progressDialog2 != null) {
            activity.progressDialog2.dismiss();
            activity.progressDialog2 = null;
        }

        activity.progressDialog2 = new AddressPickerDialogFragment();
        activity.progressDialog2.setSelectAddressListener(new AddressPickerCallback(this));
        activity.progressDialog2.show(activity.getSupportFragmentManager(), "address");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
