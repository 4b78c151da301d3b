/*
 * Handles taps on the enabled read button by requesting storage write, audio recording and camera
 * permissions through the activity; the result reaches checkUploadPermission. The enter and end
 * calls bracket the handler for method tracing, and the view click is reported to analytics.
 */
package com.evrirex.yummy.app.business.found.content;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.core.config.constant.ApiConstants;

@Instrumented
class ReadClickListener implements View.OnClickListener {
    final BookActivity activity;

    ReadClickListener(BookActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, BookActivity.class);
        activity.requestPermissions(ApiConstants.PERMISSION_WRITE_STORAGE,ApiConstants.PERMISSION_RECORD_AUDIO,ApiConstants.PERMISSION_CAMERA);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
