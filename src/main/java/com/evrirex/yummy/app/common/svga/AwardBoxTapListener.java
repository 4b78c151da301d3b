/*
 * Click handler that setAwardCount attaches to the award box. A tap opens the box only while it is
 * breathing. The handling is bracketed by MethodInfo enter and end calls and reported to the
 * Sensors Data click tracker.
 */
package com.evrirex.yummy.app.common.svga;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class AwardBoxTapListener implements View.OnClickListener {

    final AwardBoxView view;

    AwardBoxTapListener(AwardBoxView v) {
        this.view = v;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AwardBoxView.class);
        view.openIfBreathing();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
