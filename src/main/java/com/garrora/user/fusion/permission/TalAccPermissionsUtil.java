package com.garrora.user.fusion.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Asks for runtime permissions through TalAccPermissionActivity. The callback waits here under a
 * key that travels in the activity's intent; the activity takes it back out when it reports.
 */
public class TalAccPermissionsUtil {
    private static final Map<String, PermissionCallback> callbacks = new HashMap<>();

    /**
     * Reports at once when everything is already granted; otherwise starts the activity with the
     * extras it reads ("permission", "key", "showTip", "tip").
     */
    public static void requestPermissions(Context context, String[] permissions, boolean showTip, TipInfo tip, PermissionCallback callback) {
        if (hasPermissions(context, permissions)) {
            if (callback != null) {
                callback.onGranted(permissions);
            }
            return;
        }
        String key = UUID.randomUUID().toString();
        synchronized (callbacks) {
            callbacks.put(key, callback);
        }
        Intent intent = new Intent(context, TalAccPermissionActivity.class);
        intent.putExtra("permission", permissions);
        intent.putExtra("key", key);
        intent.putExtra("showTip", showTip);
        if (tip != null) {
            intent.putExtra("tip", tip);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Gives the callback back once; a second call for the same key returns null.
     */
    static PermissionCallback removeCallback(String key) {
        synchronized (callbacks) {
            return callbacks.remove(key);
        }
    }

    /**
     * Opens this app's page in the system settings, where permissions can be switched on.
     */
    static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * An empty result (the request was interrupted) counts as not granted.
     */
    static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static boolean hasPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Texts of the dialog shown after a refusal; empty fields fall back to the activity's
     * defaults.
     */
    public static class TipInfo implements Serializable {
        public String title;
        public String content;
        public String cancel;
        public String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }
}
