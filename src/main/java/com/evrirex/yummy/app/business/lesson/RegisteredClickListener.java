package com.evrirex.yummy.app.business.lesson;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Already signed up": returns 1113 so the caller shows the user's courses, as the other course
 * pages do.
 */
class RegisteredClickListener implements View.OnClickListener {
    final LessonDetailActivity activity;

    RegisteredClickListener(LessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.setResult(1113);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
