/*
 * Switches the address picker back to tab 0 when the province tab is tapped, passing true, wrapped
 * in the analytics click tracking.
 */
package com.evrirex.yummy.app.business.user.address;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class ProvinceTabClickListener implements View.OnClickListener {
    final AddressPickerView picker;

    ProvinceTabClickListener(AddressPickerView view) {
        super();
        this.picker = view;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, AddressPickerView.class);
        // Sits between onClickEventEnter and onClickEventEnd; a new early return would need the
        // End call too, as in AddressAdapter.onClick.
        picker.selectTab(0, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
