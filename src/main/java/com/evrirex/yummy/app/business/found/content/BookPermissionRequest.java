/*
 * Receives runtime permission results for the read button and passes them back to
 * BookActivity.checkUploadPermission. A grant passes true, so reading can open; a denial passes
 * false, so only the consent check runs. The activity is kept apart from the context given to the
 * superclass, and BookActivity passes itself as both. The combined results callback only defers to
 * the superclass.
 */
package com.evrirex.yummy.app.business.found.content;

import android.app.Activity;
import android.util.Log;

import com.evrirex.yummy.app.core.permission.PermissionRequest;

import java.util.ArrayList;

class BookPermissionRequest extends PermissionRequest {
    final BookActivity activity;

    BookPermissionRequest(BookActivity activity, Activity context, String... permissions) {
        super(context, permissions);

        this.activity = activity;
    }

    @Override
    protected void onPermissionGranted(ArrayList<String> permissionCodes) {
        super.onPermissionGranted(permissionCodes);
        activity.checkUploadPermission(true);
        Log.d("testpermission", "onTrue");
    }

    @Override
    protected void onPermissionDenied(ArrayList<String> deniedPermissions, ArrayList<String> alwaysDeniedPermissions, ArrayList<String> grantedPermissions) {
        super.onPermissionDenied(deniedPermissions, alwaysDeniedPermissions, grantedPermissions);
        Log.d("testpermission", "onFalse");
        activity.checkUploadPermission(false);
    }

    @Override
    protected void onPermissionsResult(ArrayList<String> alwaysGrantedPermissions, ArrayList<String> deniedPermissions, ArrayList<String> grantedPermissions, ArrayList<String> newlyGrantedPermissions, ArrayList<String> newlyDeniedPermissions) {
        super.onPermissionsResult(alwaysGrantedPermissions, deniedPermissions, grantedPermissions, newlyGrantedPermissions, newlyDeniedPermissions);
    }
}
