/*
 * Retry handler on the network-error layer: each tap asks the activity to reload the course,
 * between paired tracking calls. The tap does not hide the layer; only a later
 * isNetDeviceAvailable(true) call does that.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class RetryClickListener implements View.OnClickListener {
    final ExperienceActivity activity;

    RetryClickListener(ExperienceActivity experienceActivity) {
        this.activity = experienceActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ExperienceActivity.class);
        this.activity.loadCourse();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
