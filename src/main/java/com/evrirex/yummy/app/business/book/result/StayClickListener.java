package com.evrirex.yummy.app.business.book.result;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Stay button of the re-upload dialog: closes it and sends the failed records again. A full
 * success then requests the result through allSuccess; another failure shows the dialog again.
 */
@Instrumented
class StayClickListener implements View.OnClickListener {
    final PictureBookResultActivity activity;

    StayClickListener(PictureBookResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, PictureBookResultActivity.class);
        activity.dialog.dismiss();
        activity.presenter.loadReadRecords(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
