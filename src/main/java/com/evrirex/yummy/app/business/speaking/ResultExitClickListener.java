/*
 * Handles a tap on the result screen's exit button by asking the activity's presenter to exit. The
 * call is wrapped in the tracking agent's enter and end calls, and an analytics click record is
 * made between them.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The exit button of the result screen. Leaves at once with the stars earned.
 */
@Instrumented
class ResultExitClickListener implements View.OnClickListener {
    final SpeakingActivity activity;

    ResultExitClickListener(SpeakingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, SpeakingActivity.class);
        // With no presenter the tap only records the click and nothing exits.
        if (activity.presenter != null) {
            activity.presenter.exit();
        }
        // The analytics record comes after the exit call, still inside the span that
        // onClickEventEnter opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
