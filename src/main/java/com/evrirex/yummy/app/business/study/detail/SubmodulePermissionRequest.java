/*
 * Requests the given permissions through PermissionRequest. Both the granted and the denied
 * callback hand the sub-module to the activity's consent check. The second argument tells the
 * check whether the permissions were granted.
 */
package com.evrirex.yummy.app.business.study.detail;

import android.app.Activity;

import com.evrirex.yummy.app.core.permission.PermissionRequest;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.CourseSubModuleModel;

import java.util.ArrayList;

/**
 * Asks for the sub-module's audio, camera and storage permissions. Either outcome goes on to the
 * upload consent check; only a grant opens the sub-module once consent is stored.
 */
class SubmodulePermissionRequest extends PermissionRequest {
    final CourseDetailActivity activity;
    final CourseSubModuleModel subModel;

    /**
     * The activity is kept for the callbacks, while the Activity context and permission names go
     * to PermissionRequest.
     */
    SubmodulePermissionRequest(CourseDetailActivity activity, Activity context, String[] permissions, CourseSubModuleModel subModel) {
        super(context, permissions);
        this.activity = activity;
        this.subModel = subModel;
    }

    @Override
    protected void onPermissionGranted(ArrayList<String> grantedPermissions) {
        // The base class's handling runs before the consent check.
        super.onPermissionGranted(grantedPermissions);
        YMLog.debug("CourseDetailActivity", "submodule permission granted");
        // true lets the sub-module open once consent is settled.
        activity.checkMediaPermissionAndOpen(subModel, true);
    }

    @Override
    protected void onPermissionDenied(ArrayList<String> deniedPermissions, ArrayList<String> alwaysDeniedPermissions, ArrayList<String> grantedPermissions) {
        super.onPermissionDenied(deniedPermissions, alwaysDeniedPermissions, grantedPermissions);
        YMLog.debug("CourseDetailActivity", "submodule permission denied");
        // false still runs the consent check, but it will not open the sub-module.
        activity.checkMediaPermissionAndOpen(subModel, false);
    }
}
