/*
 * Handles the outcome of the storage permission request started by
 * RegUserInfoActivity.requestStoragePermission. On grant it makes sure the picture directory
 * exists and opens the album. The pick then returns to onActivityResult as an album result. On
 * denial it shows a short toast.
 */
package com.evrirex.yummy.app.business.user;

import android.app.Activity;
import android.widget.Toast;

import com.evrirex.yummy.app.core.permission.PermissionRequest;
import com.evrirex.yummy.app.business.user.modify.PhotoPicker;

import java.util.ArrayList;

class StoragePermissionListener extends PermissionRequest {
    final RegUserInfoActivity activity;

    StoragePermissionListener(RegUserInfoActivity activity, Activity host, String... permissions) {
        super(host, permissions);
        this.activity=activity;
    }

    @Override
    protected void onPermissionGranted(ArrayList<String> grantedPermissions) {
        super.onPermissionGranted(grantedPermissions);
        // Must run before the album returns, because onActivityResult builds the crop path from
        // picDir.
        activity.ensurePicDir();
        PhotoPicker.openAlbum(activity);
    }

    @Override
    protected void onPermissionDenied(ArrayList<String> firstList, ArrayList<String> secondList,
                     ArrayList<String> thirdList) {
        super.onPermissionDenied(firstList, secondList, thirdList);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity,"获取Sdcard权限失败",0).show();
    }

    @Override
    protected void onPermissionResult(ArrayList<String> firstList, ArrayList<String> secondList,
                     ArrayList<String> thirdList, ArrayList<String> fourthList,
                     ArrayList<String> fifthList) {
        super.onPermissionResult(firstList, secondList,
                thirdList, fourthList, fifthList);
    }
}
