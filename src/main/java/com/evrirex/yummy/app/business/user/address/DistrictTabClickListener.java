/*
 * Switches the address picker to tab 2 when the district tab is tapped, passing true, while a pick
 * at level 2 passes false; the switch sits inside the analytics click tracking.
 */
package com.evrirex.yummy.app.business.user.address;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class DistrictTabClickListener implements View.OnClickListener {
    final AddressPickerView picker;

    DistrictTabClickListener(AddressPickerView view) {
        super();
        this.picker = view;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, AddressPickerView.class);
        // Between Enter and onClickEventEnd; a new early return would also need the End call, as
        // AddressAdapter.onClick does.
        picker.selectTab(2, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
