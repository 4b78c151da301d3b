/*
 * Runs the camera permission request for the photo activity. A grant starts the camera, and a
 * denial shows a toast asking the user to enable camera access. Both paths clear the activity's
 * permissionChecking flag. The first constructor argument is the activity acted on, while the
 * second and the permission names go to PermissionRequest.
 */
package com.evrirex.yummy.app.business.photo;

import android.app.Activity;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.permission.PermissionRequest;

import java.util.ArrayList;

class TakePhotoPermissionCallback extends PermissionRequest {
    final TakePhotoActivity activity;

    TakePhotoPermissionCallback(TakePhotoActivity photoActivity, Activity activity, String... strings) {
        super(activity, strings);
        this.activity = photoActivity;
    }

    @Override
    protected void onPermissionGranted(ArrayList<String> sucList) {
        super.onPermissionGranted(sucList);
        YMLog.debug(TakePhotoActivity.TAG, "checkPermission onTrue");
        // 给予获取权限
        activity.startCamera();
        // The flag is cleared only after startCamera returns, so it still reads true while the
        // camera is starting.
        activity.permissionChecking = false;
    }

    @Override
    protected void onPermissionDenied(ArrayList<String> sucList, ArrayList<String> failList, ArrayList<String> netList) {
        super.onPermissionDenied(sucList, failList, netList);
        YMLog.debug(TakePhotoActivity.TAG, "checkPermission onFalse");
        activity.showToast("获取相机权限失败，请打开相机权限");
        activity.permissionChecking = false;
    }

    @Override
    protected void onPermissionResult(ArrayList<String> sucList, ArrayList<String> failList, ArrayList<String> setPermission, ArrayList<String> shouldPermission, ArrayList<String> nerverPermission) {
        super.onPermissionResult(sucList, failList, setPermission, shouldPermission, nerverPermission);
    }
}
