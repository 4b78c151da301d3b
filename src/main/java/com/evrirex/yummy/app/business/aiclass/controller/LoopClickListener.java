/*
 * Handles taps on the loop button. When a presenter is attached, it flips looping on the player
 * and the controls, restarts the hide timer and reports the new loop state to analytics.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class LoopClickListener implements View.OnClickListener {
    final ControllerViewManager panel;

    LoopClickListener(ControllerViewManager panel) {
        this.panel = panel;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ControllerViewManager.class);
        // looping
        if (panel.presenter != null) {
            panel.presenter.toggleLoop();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
