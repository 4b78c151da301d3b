package com.evrirex.yummy.app.core.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.evrirex.yummy.app.common.permission.handle.Handle;
import com.evrirex.yummy.app.common.permission.handle.InstallPermissionHandle;
import com.evrirex.yummy.app.common.permission.handle.OverlayPermissionHandle;
import com.evrirex.yummy.app.permission.PermissionRequestFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks for the given permissions as soon as it is created and reports the outcome to its
 * subclass: onPermissionGranted when all are granted, else onPermissionDenied, then
 * onPermissionResult in either case. Runtime permissions go through the system dialog; installing
 * apps and drawing over apps go through their settings screens (Handle).
 */
public abstract class PermissionRequest {
    private final Activity activity;
    final ArrayList<String> permissions;
    final ArrayList<String> alreadyGranted = new ArrayList<>();
    final ArrayList<String> newlyGranted = new ArrayList<>();
    final ArrayList<String> denied = new ArrayList<>();
    final ArrayList<String> alwaysDenied = new ArrayList<>();
    /**
     * Permissions granted through a settings screen; they are checked one after another.
     */
    final ArrayList<String> specialPending = new ArrayList<>();

    public PermissionRequest(Activity activity, String... permissions) {
        this.activity = activity;
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
        // Started on the next main-loop turn, so the subclass constructor has set its own fields
        // before any callback can run.
        new Handler(Looper.getMainLooper()).post(new PermissionStartTask(this));
    }

    public Activity getContext() {
        return activity;
    }

    static Handle specialHandle(String permission) {
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return new InstallPermissionHandle();
        }
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return new OverlayPermissionHandle();
        }
        return null;
    }

    final void start() {
        ArrayList<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (specialHandle(permission) != null) {
                specialPending.add(permission);
            } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                alreadyGranted.add(permission);
            } else {
                toRequest.add(permission);
            }
        }
        if (toRequest.isEmpty() || Build.VERSION.SDK_INT < 23) {
            // Below API 23 every permission of the manifest is granted at install.
            newlyGranted.addAll(toRequest);
            nextSpecial();
        } else {
            PermissionRequestFragment.start(activity, toRequest, new RuntimePermissionCallback(this));
        }
    }

    final void onRuntimeResult(String[] requested, int[] grantResults) {
        for (int i = 0; i < requested.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                newlyGranted.add(requested[i]);
            } else if (activity.shouldShowRequestPermissionRationale(requested[i])) {
                denied.add(requested[i]);
            } else {
                // No rationale after a refusal means "don't ask again": only the app settings can
                // grant it now.
                alwaysDenied.add(requested[i]);
            }
        }
        nextSpecial();
    }

    /**
     * Checks the next settings-screen permission, opening its screen when it is not granted yet.
     */
    final void nextSpecial() {
        if (specialPending.isEmpty()) {
            finish();
            return;
        }
        String permission = specialPending.get(0);
        Handle handle = specialHandle(permission);
        if (handle.check(this, permission).IsResolve) {
            specialPending.remove(0);
            alreadyGranted.add(permission);
            nextSpecial();
        } else {
            handle.request(this, permission, new SpecialPermissionCallback(this, handle, permission));
        }
    }

    final void onSpecialReturned(Handle handle, String permission) {
        specialPending.remove(0);
        Handle.CheckResult result = handle.check(this, permission);
        if (result.IsResolve) {
            newlyGranted.add(permission);
        } else if (result.IsFinalReject) {
            alwaysDenied.add(permission);
        } else {
            denied.add(permission);
        }
        nextSpecial();
    }

    private void finish() {
        ArrayList<String> granted = new ArrayList<>(alreadyGranted);
        granted.addAll(newlyGranted);
        if (denied.isEmpty() && alwaysDenied.isEmpty()) {
            onPermissionGranted(granted);
        } else {
            onPermissionDenied(denied, alwaysDenied, granted);
        }
        onPermissionResult(alreadyGranted, denied, granted, newlyGranted, alwaysDenied);
    }

    /**
     * Every permission asked for is granted.
     */
    protected void onPermissionGranted(ArrayList<String> grantedPermissions) {
    }

    /**
     * At least one permission was refused; alwaysDeniedPermissions can only be granted in the
     * app's settings now.
     */
    protected void onPermissionDenied(ArrayList<String> deniedPermissions, ArrayList<String> alwaysDeniedPermissions,
                                      ArrayList<String> grantedPermissions) {
    }

    /**
     * The whole outcome, after onPermissionGranted or onPermissionDenied. The base hands it on to
     * onPermissionsResult, the other name subclasses give this callback.
     */
    protected void onPermissionResult(ArrayList<String> alreadyGrantedPermissions, ArrayList<String> deniedPermissions,
                                      ArrayList<String> grantedPermissions, ArrayList<String> newlyGrantedPermissions,
                                      ArrayList<String> alwaysDeniedPermissions) {
        onPermissionsResult(alreadyGrantedPermissions, deniedPermissions, grantedPermissions, newlyGrantedPermissions,
                alwaysDeniedPermissions);
    }

    protected void onPermissionsResult(ArrayList<String> alreadyGrantedPermissions, ArrayList<String> deniedPermissions,
                                       ArrayList<String> grantedPermissions, ArrayList<String> newlyGrantedPermissions,
                                       ArrayList<String> alwaysDeniedPermissions) {
    }
}
