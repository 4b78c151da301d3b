/*
 * Handles "Leave" on the pause tips: it hides the pause layout, then asks the presenter to exit.
 * It uses the same MethodInfo enter and end pair and Sensors tracking as the other in-class
 * buttons.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Leave" on the pause tips: hides them and leaves with the stars earned.
 */
@Instrumented
class PauseBackClickListener implements View.OnClickListener {
    final SpeakingActivity activity;

    PauseBackClickListener(SpeakingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, SpeakingActivity.class);
        // Hidden before the presenter check, so the layout disappears even when no presenter is
        // set and exit is skipped.
        activity.pauseLayout.setVisibility(View.GONE);
        if (activity.presenter != null) {
            activity.presenter.exit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
