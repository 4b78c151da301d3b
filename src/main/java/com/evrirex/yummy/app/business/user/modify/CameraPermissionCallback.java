/*
 * Runs after a camera permission request: when granted it makes sure the picture folder exists,
 * chooses a fresh file path on the activity and opens the camera to write into it; when denied it
 * only shows a short toast.
 */
package com.evrirex.yummy.app.business.user.modify;

import android.app.Activity;
import android.widget.Toast;

import com.evrirex.yummy.app.core.permission.PermissionRequest;

import java.io.File;
import java.util.ArrayList;

class CameraPermissionCallback extends PermissionRequest {

    final UserInfoModifyActivity activity;

    CameraPermissionCallback(UserInfoModifyActivity activity, Activity host, String... permissions) {
        super(host, permissions);
        this.activity = activity;
    }

    @Override
    protected void onPermissionGranted(ArrayList<String> permissionsList) {
        super.onPermissionGranted(permissionsList);
        // Called first so the directory exists before the camera is pointed at a file inside it.
        activity.ensurePicDir();
        // The path is picDirPath, then the current millisecond count, then tmp.jpg, with no
        // separator added: a folder of /pics/ at 123456 gives /pics/123456tmp.jpg. It is stored on
        // the activity, where code outside this callback can read it.
        activity.cameraFilePath = activity.picDirPath + System.currentTimeMillis() + "tmp.jpg";
        PhotoPicker.openCamera(activity, new File(activity.cameraFilePath));
    }

    @Override
    protected void onPermissionDenied(ArrayList<String> deniedList, ArrayList<String> foreverDeniedList, ArrayList<String> grantedList) {
        super.onPermissionDenied(deniedList, foreverDeniedList, grantedList);
        Toast.makeText(activity, "获取相机权限失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPermissionResult(ArrayList<String> deniedList, ArrayList<String> foreverDeniedList, ArrayList<String> grantedList, ArrayList<String> skipNeverList, ArrayList<String> toBeSkipNeverList) {
        super.onPermissionResult(deniedList, foreverDeniedList, grantedList, skipNeverList, toBeSkipNeverList);
    }
}
