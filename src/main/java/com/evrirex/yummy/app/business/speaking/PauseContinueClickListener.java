/*
 * Handles "Continue" on the pause tips. Hiding the pause layout is its only action, and the tap is
 * tracked between the MethodInfo enter and end calls.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Continue" on the pause tips: hides them and the exercise goes on.
 */
@Instrumented
class PauseContinueClickListener implements View.OnClickListener {
    final SpeakingActivity activity;

    PauseContinueClickListener(SpeakingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, SpeakingActivity.class);
        // No presenter call is made here; Leave, by contrast, also calls exit after hiding the
        // same layout.
        activity.pauseLayout.setVisibility(View.GONE);
        // Tracking comes after the layout change, still inside the span the enter call opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
