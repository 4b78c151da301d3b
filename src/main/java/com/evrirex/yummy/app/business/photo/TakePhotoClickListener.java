/*
 * Handles the switch-camera button. After three guards it flips the recorder between cameras and
 * stores the new facing in the activity's cameraFacing field. Each early return still calls the
 * tracking hooks, so every enter call is paired with an end call.
 */
package com.evrirex.yummy.app.business.photo;

import android.hardware.Camera;
import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.AppUtils;

@Instrumented
class TakePhotoClickListener implements View.OnClickListener {
    final TakePhotoActivity activity;
    TakePhotoClickListener(TakePhotoActivity photoActivity) {
        activity = photoActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, TakePhotoActivity.class);
        // Rapid repeat taps are dropped, as judged by AppUtils.isFastClick.
        if (AppUtils.isFastClick()) {
            YMLog.info(TakePhotoActivity.TAG, "isFastClick!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            MethodInfo.onClickEventEnd();
            return;
        }
        // The take-photo button's clickable flag acts as the camera-ready signal.
        // TakePhotoSurfaceListener sets it once the surface is bound and a background bitmap
        // exists, so switching is refused before then.
        if (!activity.takePhotoButton.isClickable()) {
            YMLog.info(TakePhotoActivity.TAG, "initTitleBar:mBtnTakePhoto is not enabled");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            MethodInfo.onClickEventEnd();
            return;
        }
        if (activity.recorderClient == null) {
            YMLog.info(TakePhotoActivity.TAG, "initTitleBar:mRecorderClient is null");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            MethodInfo.onClickEventEnd();
            return;
        }
        activity.recorderClient.switchCamera();
        // The facing is read back from the recorder after the switch instead of being toggled
        // locally, so cameraFacing follows the recorder's actual state.
        if (activity.recorderClient.isFrontCamera()) {
            activity.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            activity.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
