package com.evrirex.yummy.app.business.book.result;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.core.config.constant.ApiConstants;

/**
 * "Read again" on the read result. Asks for the read-mode permissions; the outcome goes through
 * handlePermissionResult, which reopens the book in read mode once upload consent is stored.
 */
@Instrumented
class RereadClickListener implements View.OnClickListener {
    final PictureBookResultActivity activity;

    RereadClickListener(PictureBookResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, PictureBookResultActivity.class);
        activity.presenter.logReadAgain();
        activity.presenter.requestPermissions(activity, ApiConstants.PERMISSION_WRITE_STORAGE, ApiConstants.PERMISSION_RECORD_AUDIO, ApiConstants.PERMISSION_CAMERA);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
