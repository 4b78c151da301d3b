/*
 * Handles clicks on the level screen's next button: it asks the presenter to go on, wrapped in the
 * agent's click enter and end calls, with a click tracking call before the end.
 */
package com.evrirex.yummy.app.business.user;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The next button of the level screen; it is only enabled once a level is selected.
 */
@Instrumented
class NextButtonClickListener implements View.OnClickListener {
    final RegLevelSelectActivity activity;

    NextButtonClickListener(RegLevelSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, RegLevelSelectActivity.class);
        // next returns at once while selectedIndex is -1, so a tap before any selection opens
        // nothing.
        activity.presenter.next();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Closes the click event opened by onClickEventEnter at the start of this method.
        MethodInfo.onClickEventEnd();
    }
}
