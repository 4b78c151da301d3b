/*
 * Shows a freshly captured camera frame in the activity's photo view, reveals the share layout,
 * hides the switch-camera control and starts the entrance animation.
 */
package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;
import android.view.View;

class BitmapCaptureCallback implements CameraHelper.CaptureCallback {
    final TakePhotoActivity activity;

    BitmapCaptureCallback(TakePhotoActivity photoActivity) {
        activity = photoActivity;
    }

    @Override
    public void onCaptured(Bitmap src) {
        // A null frame leaves the screen as it was, so the switch-camera control stays visible.
        if (null != src) {
            activity.backTitle.setSwitchCameraVisible(false);
            activity.shareLayout.setVisibility(View.VISIBLE);
            activity.myPhotoView.setImageBitmap(src);

            activity.playEntranceAnimation();

        }
    }
}
