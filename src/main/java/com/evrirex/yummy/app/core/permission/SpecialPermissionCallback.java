package com.evrirex.yummy.app.core.permission;

import com.evrirex.yummy.app.common.permission.handle.Handle;

/**
 * Called when a permission's settings screen closes; the request then checks what the user chose.
 */
class SpecialPermissionCallback implements Handle.RequestCallback {
    final PermissionRequest request;
    final Handle handle;
    final String permission;

    SpecialPermissionCallback(PermissionRequest request, Handle handle, String permission) {
        this.request = request;
        this.handle = handle;
        this.permission = permission;
    }

    @Override
    public void onGranted() {
        request.onSpecialReturned(handle, permission);
    }
}
