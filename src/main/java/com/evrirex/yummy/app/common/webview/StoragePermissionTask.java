/*
 * Runs a storage permission request for one photo URL and reacts to its outcome. A grant passes
 * the URL to the activity's presenter through requestCourseInfo, and a denial only logs the URL.
 * The base request class decides when either callback runs.
 */
package com.evrirex.yummy.app.common.webview;

import android.app.Activity;

import com.evrirex.yummy.app.core.permission.PermissionRequest;
import com.evrirex.yummy.app.log.YMLog;

import java.util.ArrayList;

/**
 * Storage permission for saving a page's photo to the album. Only a grant downloads and saves the
 * photo; a denial saves nothing.
 */
class StoragePermissionTask extends PermissionRequest {
    final WebViewActivity activity;
    final String photoUrl;

    StoragePermissionTask(WebViewActivity activity, Activity context, String[] permissions, String photoUrl) {
        super(context, permissions);
        this.activity = activity;
        this.photoUrl = photoUrl;
    }

    @Override
    protected void onPermissionGranted(ArrayList<String> grantedPermissions) {
        // The base class handling runs first, then the photo request.
        super.onPermissionGranted(grantedPermissions);
        YMLog.debug("WebViewActivity", "storage permission granted, save photo:{}", photoUrl);
        // With no presenter attached to the activity, a grant only logs and nothing is requested.
        if (activity.presenter != null) {
            activity.presenter.requestCourseInfo(photoUrl);
        }
    }

    @Override
    protected void onPermissionDenied(ArrayList<String> deniedPermissions, ArrayList<String> alwaysDeniedPermissions, ArrayList<String> grantedPermissions) {
        super.onPermissionDenied(deniedPermissions, alwaysDeniedPermissions, grantedPermissions);
        YMLog.debug("WebViewActivity", "storage permission denied, photo not saved:{}", photoUrl);
    }
}
