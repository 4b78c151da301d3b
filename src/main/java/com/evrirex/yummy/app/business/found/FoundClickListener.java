/*
 * Click handler that asks the owning FoundFragment to request its data again, wrapped in the two
 * tracking hooks that mark the start and end of the click.
 */
package com.evrirex.yummy.app.business.found;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class FoundClickListener implements View.OnClickListener {
    final FoundFragment fragment;

    FoundClickListener(FoundFragment fragment){
        this.fragment=fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, FoundFragment.class);
        // Reloads whichever view was clicked; v is used only for tracking.
        fragment.requestFoundData();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
