/*
 * Click handler for the timed-price label: it asks the activity's presenter to sign the user up
 * for the lesson, then reports the click to Sensors analytics.
 */
package com.evrirex.yummy.app.business.lesson;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The timed-price label is the sign-up button of the trial lesson.
 */
class TimedPriceClickListener implements View.OnClickListener {
    final LessonDetailActivity activity;

    TimedPriceClickListener(LessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reads the activity's lessonDetail at tap time and passes it to signUp as it is, null
        // included.
        activity.presenter.signUp(activity.lessonDetail);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
