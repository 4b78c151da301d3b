package com.evrirex.yummy.app.business.aiclass;

import android.app.Activity;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.permission.PermissionRequest;

import java.util.ArrayList;

/**
 * Camera permission request. It reports to one activity while using another for the request
 * itself.
 */
class CameraPermissionCallback extends PermissionRequest {
    
    final AIClassActivity activity;
    
    CameraPermissionCallback(AIClassActivity activity, Activity activity1, String... permissions) {
        super(activity1, permissions);
        this.activity = activity;
    }
    
    @Override
    protected void onGranted(ArrayList<String> arrayList) {
        super.onGranted(arrayList);
        YMLog.debug("AIClassActivity", "AIClassActivity CAMERA Permission onTrue");
        // The camera is initialised only on grant. Denial and completion just log.
        activity.initCamera(true);
    }
    
    @Override
    protected void onDenied(ArrayList<String> arrayList,
                     ArrayList<String> arrayList1,
                     ArrayList<String> arrayList2) {
        super.onDenied(arrayList, arrayList1, arrayList2);
        YMLog.debug("AIClassActivity", "AIClassActivity CAMERA Permission onFalse");
    }
    
    @Override
    protected void onComplete(ArrayList<String> arrayList,
                     ArrayList<String> arrayList1,
                     ArrayList<String> arrayList2,
                     ArrayList<String> arrayList3,
                     ArrayList<String> arrayList4) {
        super.onComplete(arrayList, arrayList1, arrayList2, arrayList3, arrayList4);
        YMLog.debug("AIClassActivity", "AIClassActivity CAMERA Permission onComplete");
    }
}
