/*
 * Click handler for the in-class exit button: it asks the presenter to show the pause tips. The
 * whole handler sits between the MethodInfo enter and end calls, and the click is also reported to
 * Sensors analytics.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The in-class exit button. Like Back, it only opens the pause tips; leaving goes through them.
 */
@Instrumented
class ExitClassClickListener implements View.OnClickListener {
    final SpeakingActivity activity;

    ExitClassClickListener(SpeakingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter call opens the span that onClickEventEnd closes at the end; keep both calls on
        // every path out of this method.
        MethodInfo.onClickEventEnter(v, SpeakingActivity.class);
        // With no presenter the tap shows nothing, but it is still tracked.
        if (activity.presenter != null) {
            activity.presenter.showPauseTips();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
