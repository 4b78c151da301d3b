package com.evrirex.yummy.app.core.permission;

import com.evrirex.yummy.app.permission.PermissionRequestFragment;

/**
 * Hands the system dialog's answers back to the PermissionRequest that asked.
 */
class RuntimePermissionCallback implements PermissionRequestFragment.PermissionCallback {
    final PermissionRequest request;

    RuntimePermissionCallback(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public void onPermissionResult(String[] permissions, int[] grantResults) {
        request.onRuntimeResult(permissions, grantResults);
    }
}
