/*
 * Handles taps that dismiss the jump layout. It sets the layout to GONE, wrapped in the same
 * enter, track and end analytics calls as the other panel buttons.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class HideViewClickListener implements View.OnClickListener {
    final ControllerViewManager panel;

    HideViewClickListener(ControllerViewManager panel) {
        this.panel = panel;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ControllerViewManager.class);
        // Unlike HideAnimatorListener, this path leaves jumpActive unchanged.
        panel.jumpLayout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
