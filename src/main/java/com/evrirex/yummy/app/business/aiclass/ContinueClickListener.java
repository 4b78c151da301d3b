/*
 * Handles the continue button on the class pause overlay. It hides the overlay and has the
 * presenter show the resume countdown instead of closing the page, inside the same click tracking
 * as the back button.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.log.YMLog;

@Instrumented
class ContinueClickListener implements View.OnClickListener {
    final AIClassActivity activity;

    ContinueClickListener(AIClassActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AIClassActivity.class);
        String moduleLid = AIClassConfig.getInstance().getCourseName();
        YMLog.debug("AIClassActivity", "ClickContinueButton...Go on class...moduleLid={}", moduleLid);
        activity.pauseLayout.setVisibility(View.GONE);
        // With no presenter, the overlay disappears and no countdown starts.
        if (activity.presenter != null) {
            activity.presenter.showCountdown();
        }
        // The click is reported to SensorsData before the MethodInfo end call closes the handler.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
