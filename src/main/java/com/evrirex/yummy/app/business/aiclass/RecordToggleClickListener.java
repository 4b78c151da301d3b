/*
 * Toggles camera recording from a button. Clicks while the camera is opening (1) or closing (3)
 * only show a wait toast. Otherwise the presenter learns the target state, and then the camera is
 * either closed or permission is requested. Every path ends with the tracking and instrumentation
 * end calls, including the two early returns.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.View;
import android.widget.Toast;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.config.constant.ApiConstants;

@Instrumented
class RecordToggleClickListener implements View.OnClickListener {
    
    final AIClassActivity activity;
    
    RecordToggleClickListener(AIClassActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        MethodInfo.onClickEventEnter(widget, AIClassActivity.class);
        YMLog.debug(
                "AIClassActivity",
                "录像当前状态：status={}//0:默认，1:开启中,2:开启,3:关闭中,4:关闭",
                activity.cameraStatus
        );
        // Each early return must repeat the tracking and end calls, or the instrumentation enter
        // above would be left unpaired.
        if (activity.cameraStatus == 1) {
            Toast.makeText(activity, "正在开启中，请稍后", Toast.LENGTH_SHORT).show();
            YMLog.debug("AIClassActivity", "正在开启中，请稍后");
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            MethodInfo.onClickEventEnd();
            return;
        } else if (activity.cameraStatus == 3) {
            Toast.makeText(activity, "正在关闭中，请稍后", Toast.LENGTH_SHORT).show();
            YMLog.debug("AIClassActivity", "正在关闭中，请稍后");
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            MethodInfo.onClickEventEnd();
            return;
        }
        if (activity.presenter != null) {
            // The first argument is the requested state: from status 2 (open) it is 0, and from
            // status 0 or 4 (default or closed) it is 1.
            activity.presenter.setRecordState(
                    activity.cameraStatus == 2 ? 0 : 1,
                    activity.courseLevel
            );
        }
        // The presenter is told first. The camera is then closed if it was open; in any other
        // state the camera permission is asked for, which opens the camera once granted.
        if (activity.cameraStatus == 2) {
            activity.closeCamera(true);
        } else {
            activity.requestCameraPermission(
                    new String[]{ApiConstants.PERMISSION_CAMERA}
            );
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        MethodInfo.onClickEventEnd();
    }
}
