/*
 * Handles taps on the play/pause button. When a presenter is attached, it switches between pausing
 * and resuming, pushes the paused state to the controls, restarts the hide timer and logs the
 * result; togglePlay does nothing after the handler is released.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class PlayPauseClickListener implements View.OnClickListener {
    final ControllerViewManager panel;

    PlayPauseClickListener(ControllerViewManager panel) {
        this.panel = panel;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ControllerViewManager.class);
        // toggle play state
        if (panel.presenter != null) {
            panel.presenter.togglePlay();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
