/*
 * Closes the class page through the presenter when the bound view is clicked. The close call sits
 * between the instrumentation enter and end calls, with analytics tracking between them. With no
 * presenter, the click only produces the tracking calls.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class PresenterActionClickListener implements View.OnClickListener {
    
    final AIClassActivity activity;
    
    PresenterActionClickListener(AIClassActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        MethodInfo.onClickEventEnter(widget, AIClassActivity.class);
        if (activity.presenter != null) {
            activity.presenter.closePage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        MethodInfo.onClickEventEnd();
    }
}
