/*
 * A tap calls checkBuy on the activity's presenter and then records the click with the Sensors
 * Data auto-track helper.
 */
package com.evrirex.yummy.app.business.lesson;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Buy button of the system lesson detail.
 */
class BuyClickListener implements View.OnClickListener {
    final SystemLessonDetailActivity activity;

    BuyClickListener(SystemLessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.checkBuy();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
