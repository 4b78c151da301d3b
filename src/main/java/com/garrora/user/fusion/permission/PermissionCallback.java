/*
 * Receives a permission request's outcome along with the requested permission array.
 */
package com.garrora.user.fusion.permission;

public interface PermissionCallback {
    void onDenied(String[] permissions);

    void onGranted(String[] permissions);
}
