/*
 * Switches the address picker to tab 1 when the city tab is tapped, passing true where a pick made
 * in the list passes false, all inside the analytics click tracking.
 */
package com.evrirex.yummy.app.business.user.address;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class CityTabClickListener implements View.OnClickListener {
    final AddressPickerView picker;

    CityTabClickListener(AddressPickerView view) {
        super();
        this.picker = view;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Enter here and onClickEventEnd below bracket the click; any early return added later
        // must still reach End, as in AddressAdapter.onClick.
        MethodInfo.onClickEventEnter(view, AddressPickerView.class);
        picker.selectTab(1, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
