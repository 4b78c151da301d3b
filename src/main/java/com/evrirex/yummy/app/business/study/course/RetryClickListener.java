/*
 * Retry handler on the no-network animation. It calls the activity's refresh to reload levels and
 * courses, between the click-tracking enter and end calls, and reports the click to analytics
 * before the end call.
 */
package com.evrirex.yummy.app.business.study.course;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class RetryClickListener implements View.OnClickListener {

    final CourseTableActivity activity;

    RetryClickListener(CourseTableActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, CourseTableActivity.class);
        activity.refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
