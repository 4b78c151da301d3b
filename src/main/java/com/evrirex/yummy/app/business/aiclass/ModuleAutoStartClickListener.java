/*
 * Click handler for the next-module control. It first records that the user clicked, then advances
 * to the next lesson for the moduleType fixed when the listener was built.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class ModuleAutoStartClickListener implements View.OnClickListener {
    final AIClassActivity activity;
    final int moduleType;

    ModuleAutoStartClickListener(AIClassActivity activity, int moduleType) {
        this.activity = activity;
        this.moduleType = moduleType;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AIClassActivity.class);
        // Setting the flag before advancing makes CourseSvgCallback skip its automatic countdown.
        // compareAndSet leaves a flag that is already set unchanged.
        activity.isOnClickNext.compareAndSet(false, true);
        activity.onLessonOverNext(moduleType);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
