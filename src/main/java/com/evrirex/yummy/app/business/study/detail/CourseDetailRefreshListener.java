/*
 * Retry handler for the no-network tips view: a click reloads the lesson through the activity's
 * refresh(), wrapped in the agent's click enter and end tracing and a SensorsData click event.
 */
package com.evrirex.yummy.app.business.study.detail;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class CourseDetailRefreshListener implements android.view.View.OnClickListener {

    final CourseDetailActivity activity;

    CourseDetailRefreshListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, CourseDetailActivity.class);
        activity.refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
