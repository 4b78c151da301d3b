/*
 * Handles taps on the jump button. When a presenter is attached, it asks the presenter to jump,
 * which moves both the controls and the player to the play time restored for this lesson.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class JumpClickListener implements View.OnClickListener {
    final ControllerViewManager panel;

    JumpClickListener(ControllerViewManager panel) {
        this.panel = panel;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ControllerViewManager.class);
        // jump to last play position
        if (panel.presenter != null) {
            panel.presenter.jump();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
