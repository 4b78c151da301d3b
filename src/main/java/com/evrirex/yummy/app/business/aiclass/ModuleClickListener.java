/*
 * Advances the activity to the next lesson for the moduleType given at construction, inside the
 * click tracking. Unlike ModuleAutoStartClickListener, it leaves the clicked-next flag alone, so a
 * running next animation can still start its countdown when it finishes.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class ModuleClickListener implements View.OnClickListener {
    final AIClassActivity activity;
    final int moduleType;

    ModuleClickListener(AIClassActivity activity, int moduleType) {
        this.activity = activity;
        this.moduleType = moduleType;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AIClassActivity.class);
        activity.onLessonOverNext(moduleType);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
