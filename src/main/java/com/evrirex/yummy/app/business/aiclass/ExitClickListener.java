/*
 * Handles the exit button: it logs the current course name and asks the presenter to run its exit
 * flow. When the presenter is null, the click is only logged and tracked.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.log.YMLog;

@Instrumented
class ExitClickListener implements View.OnClickListener {
    
    final AIClassActivity activity;
    
    ExitClickListener(AIClassActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        MethodInfo.onClickEventEnter(widget, AIClassActivity.class);
        YMLog.debug(
                "AIClassActivity",
                "ClickExitButton...Exit Class...moduleLid={}",
                AIClassConfig.getInstance().getCourseName()
        );
        if (activity.presenter != null) {
            activity.presenter.onExit();
        }
        // Tracking runs whether or not the presenter handled the exit, which keeps the
        // instrumentation enter and end calls paired.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        MethodInfo.onClickEventEnd();
    }
}
