/*
 * A tap runs the presenter's logout on the lesson list activity, then records the click with the
 * Sensors Data auto-track helper.
 */
package com.evrirex.yummy.app.business.lesson;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Logout button of the lesson list.
 */
class LogoutClickListener implements View.OnClickListener {
    final LessonListActivity activity;

    LogoutClickListener(LessonListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.logout();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
