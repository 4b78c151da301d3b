/*
 * Handles the outcome of the camera-plus-storage permission request started by
 * RegUserInfoActivity.requestCameraPermission. On grant it makes sure the picture directory
 * exists, records a fresh capture path on the activity and opens the camera on that file.
 * RegUserInfoActivity.onActivityResult later reads the same path back when the capture returns. On
 * denial it only shows a short toast.
 */
package com.evrirex.yummy.app.business.user;

import android.app.Activity;
import android.widget.Toast;

import com.evrirex.yummy.app.core.permission.PermissionRequest;
import com.evrirex.yummy.app.business.user.modify.PhotoPicker;

import java.io.File;
import java.util.ArrayList;

class CameraPermissionListener extends PermissionRequest {
    final RegUserInfoActivity activity;

    CameraPermissionListener(RegUserInfoActivity activity, Activity host, String... permissions) {
        super(host, permissions);
        this.activity=activity;
    }

    @Override
    protected void onPermissionGranted(ArrayList<String> grantedPermissions) {
        super.onPermissionGranted(grantedPermissions);
        activity.ensurePicDir();
        // The millisecond timestamp gives each capture its own file, e.g. picDir plus
        // "<millis>tmp.jpg". The path must be set before the camera opens, because request code 1
        // in onActivityResult reopens exactly this path.
        activity.cameraFilePath=activity.picDir+System.currentTimeMillis()+"tmp.jpg";
        PhotoPicker.openCamera(activity,new File(activity.cameraFilePath));
    }

    @Override
    protected void onPermissionDenied(ArrayList<String> firstList, ArrayList<String> secondList,
                     ArrayList<String> thirdList) {
        super.onPermissionDenied(firstList, secondList, thirdList);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity,"获取相机权限失败",0).show();
    }

    @Override
    protected void onPermissionResult(ArrayList<String> firstList, ArrayList<String> secondList,
                     ArrayList<String> thirdList, ArrayList<String> fourthList,
                     ArrayList<String> fifthList) {
        super.onPermissionResult(firstList, secondList, thirdList, fourthList, fifthList);
    }
}
