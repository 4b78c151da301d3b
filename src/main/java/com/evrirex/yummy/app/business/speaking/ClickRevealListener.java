/*
 * Click handler that runs the optional onDone action, then hides the result layout and shows the
 * exit-class button. These are the same steps as RevealTask, wrapped in click-tracking hooks.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class ClickRevealListener implements View.OnClickListener {
    final SpeakingActivity activity;
    final Runnable onDone;

    ClickRevealListener(SpeakingActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and end hook calls bracket the whole body, and the analytics click track runs
        // last, after the layout change.
        MethodInfo.onClickEventEnter(v, SpeakingActivity.class);
        if (onDone != null) onDone.run();

        this.activity.resultLayout.setVisibility(View.GONE);
        this.activity.exitClassButton.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
