/*
 * Asks for camera permission on behalf of the class activity and opens the camera once permission
 * is granted. The base PermissionRequest gets the plain Activity and the permissions; the
 * AIClassActivity is kept only to call initCamera. Denial and completion are only logged after the
 * base handling, so this class changes no camera state on those paths.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.app.Activity;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.permission.PermissionRequest;

import java.util.ArrayList;

class CameraPermissionCallback extends PermissionRequest {
    
    final AIClassActivity activity;
    
    /**
     * activity is used only for initCamera; activity1 and the permissions go to the base request.
     */
    CameraPermissionCallback(AIClassActivity activity, Activity activity1, String... permissions) {
        super(activity1, permissions);
        this.activity = activity;
    }
    
    @Override
    protected void onPermissionGranted(ArrayList<String> arrayList) {
        super.onPermissionGranted(arrayList);
        YMLog.debug("AIClassActivity", "AIClassActivity CAMERA Permission onTrue");
        activity.initCamera(true);
    }
    
    @Override
    protected void onPermissionDenied(ArrayList<String> arrayList,
                     ArrayList<String> arrayList1,
                     ArrayList<String> arrayList2) {
        super.onPermissionDenied(arrayList, arrayList1, arrayList2);
        YMLog.debug("AIClassActivity", "AIClassActivity CAMERA Permission onFalse");
    }
    
    @Override
    protected void onPermissionResult(ArrayList<String> arrayList,
                     ArrayList<String> arrayList1,
                     ArrayList<String> arrayList2,
                     ArrayList<String> arrayList3,
                     ArrayList<String> arrayList4) {
        super.onPermissionResult(arrayList, arrayList1, arrayList2, arrayList3, arrayList4);
        YMLog.debug("AIClassActivity", "AIClassActivity CAMERA Permission onComplete");
    }
}
