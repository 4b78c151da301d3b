/*
 * Handles taps on the close control. When the panel has a presenter, it first calls onFinish,
 * which saves the play position and clears the handler, and then asks the presenter to close the
 * page. Each click is wrapped in the enter, track and end analytics calls.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class CloseClickListener implements View.OnClickListener {
    final ControllerViewManager panel;

    CloseClickListener(ControllerViewManager panel) {
        this.panel = panel;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ControllerViewManager.class);
        // close
        if (panel.presenter != null) {
            panel.presenter.onFinish();
            panel.presenter.closePage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
