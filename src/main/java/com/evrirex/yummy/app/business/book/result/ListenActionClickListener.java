/*
 * Runs the listen result's go-read click between the agent's enter and end hooks: the click is
 * logged through the presenter, then the permission request starts, and the presenter's permission
 * result handling does the rest.
 */
package com.evrirex.yummy.app.business.book.result;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.core.config.constant.ApiConstants;

/**
 * "Go read" on the listen result. Like read again, it asks for the read-mode permissions before
 * the book reopens in read mode.
 */
@Instrumented
class ListenActionClickListener implements View.OnClickListener {
    final PictureBookResultActivity activity;

    ListenActionClickListener(PictureBookResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, PictureBookResultActivity.class);
        activity.presenter.logReadClick();
        // Asks for storage, microphone and camera together, the same set as read again, so both
        // buttons reach the read-mode path with identical grants.
        activity.presenter.requestPermissions(activity, ApiConstants.PERMISSION_WRITE_STORAGE, ApiConstants.PERMISSION_RECORD_AUDIO, ApiConstants.PERMISSION_CAMERA);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
