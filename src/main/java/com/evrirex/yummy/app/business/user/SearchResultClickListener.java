/*
 * Returns the search activity's selectedName to its caller. It builds the result intent through
 * EngNameActivity.getResultIntent, sets it with result code 100, and finishes the activity.
 */
package com.evrirex.yummy.app.business.user;

import android.content.Intent;
import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class SearchResultClickListener implements View.OnClickListener {
    final EngNameSearchActivity activity;

    SearchResultClickListener(EngNameSearchActivity act) {
        activity = act;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, EngNameSearchActivity.class);
        Intent intent = EngNameActivity.getResultIntent(activity.selectedName);
        // The caller must match result code 100 to read the name. setResult has to run before
        // finish for the result to be delivered.
        activity.setResult(100, intent);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
