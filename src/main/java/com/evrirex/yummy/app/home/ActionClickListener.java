/*
 * Click handler that makes a HomeFragment start its pull-to-refresh from code, as if the user had
 * pulled the list down.
 */
package com.evrirex.yummy.app.home;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class ActionClickListener implements View.OnClickListener {
    /**
     * Fragment whose refreshLayout is triggered. It is held for as long as the listener lives.
     */
    final HomeFragment owner;

    ActionClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Calls autoRefresh() on the fragment's refresh layout between onClickEventEnter and
        // onClickEventEnd, then reports the click to SensorsData.
        MethodInfo.onClickEventEnter(v, HomeFragment.class);
        owner.refreshLayout.autoRefresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
