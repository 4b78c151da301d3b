/*
 * Handles the back button on the class pause overlay. It hides the overlay and asks the presenter
 * to close the page, inside the same click-tracking calls used by the other click listeners in
 * this package.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.log.YMLog;

@Instrumented
class BackClickListener implements View.OnClickListener {
    final AIClassActivity activity;

    BackClickListener(AIClassActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // MethodInfo enter and end bracket the handler body, so any new work belongs between these
        // two calls.
        MethodInfo.onClickEventEnter(v, AIClassActivity.class);
        String courseName = AIClassConfig.getInstance().getCourseName();
        YMLog.debug("AIClassActivity", "ClickBackButton...Exit Class...moduleLid={}", courseName);
        activity.pauseLayout.setVisibility(View.GONE);
        // The presenter may be null, and then only the overlay is hidden and the page stays open.
        if (activity.presenter != null) {
            activity.presenter.closePage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
