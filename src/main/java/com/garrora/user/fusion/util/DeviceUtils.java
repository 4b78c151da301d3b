/*
 * Collects device and app facts for the SDK: a persistent device id, process name, app label,
 * version, icon and model string. Device-id lookup runs from getStoredDeviceId to
 * getDeviceIdentifier, which tries readDeviceId and then getSimSerialNumber2. Each telephony read
 * is gated by hasPermission for READ_PHONE_STATE. The chosen value is hashed and cached in
 * PreferenceStore. Methods that take no Context use the application held by TalAccSdk's singleton,
 * and the process name is kept in a static field after a successful lookup.
 */
package com.garrora.user.fusion.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garrora.user.fusion.account.TalAccSdk;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Set once getProcessName resolves a name; while it is null, every call repeats the lookup.
     */
    protected static String processName;

    /**
     * 返回应用程序在清单文件中的名字
     */
    public synchronized static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            int labelRes = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;

            // The label is read through getApplicationLabel on the ApplicationInfo, so a localized
            // label resource is resolved for the current configuration.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            CharSequence applicationLabel = packageManager.getApplicationLabel(applicationInfo);
            return (String) applicationLabel;
        } catch (Exception e) {
            // Any failure, including an unknown package, is logged with the current method's name
            // taken from the stack trace, and the method then returns null.
            Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
        }
        return null;
    }

    /**
     * Returns the telephony device id, or "" when READ_PHONE_STATE is not granted or the call
     * throws; a null from getDeviceId is passed through unchanged.
     */
    public static String readDeviceId() {
        String deviceId = "";
        ContextWrapper context = TalAccSdk.getInstance().getApplication();
        try {
            // The SecurityException catch still matters after this check, because some platform
            // versions refuse the call even when the permission is granted.
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
        } catch (Exception e) {
            Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
        }
        return deviceId;
    }

    /**
     * 获取手机的设备id
     */
    public static String getDeviceIdentifier() {
        // Returns the first non-empty source in order: device id, then SIM serial, then a fresh
        // random UUID. Because the UUID differs on every call, a stable id comes only from
        // getStoredDeviceId.
        String id = "";
        try {
            String deviceId = readDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
            String simSerialNumber2 = getSimSerialNumber2();
            if (!TextUtils.isEmpty(simSerialNumber2)) {
                return simSerialNumber2;
            }
            id = UUID.randomUUID().toString();
        } catch (Exception e) {
            Logger2.getLogger("TalFusion").info("getDeviceId" + e);
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    /**
     * 获取并存储手机的设备id
     */
    public static String getStoredDeviceId() {
        // Reads the cached id under sp_tal_acc_device_id. Only when that is empty is a new id
        // derived, hashed and stored, so later calls return the same value.
        String deviceId = PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).getValue("sp_tal_acc_device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceIdentifier();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            // The stored value is HashUtil's digest of the raw id rather than the id itself; if
            // hashing returns empty, the raw id is stored instead.
            String hash = HashUtil.hash(deviceId);
            if (!TextUtils.isEmpty(hash)) {
                deviceId = hash;
            }
            PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).setString("sp_tal_acc_device_id", deviceId);
        }
        return deviceId;
    }

    /**
     * 获取 SIM 卡序列号
     */
    public static String getSimSerialNumber2() {
        // Uses the same permission gate and error handling as readDeviceId but reads the SIM
        // serial, returning "" when access is denied or the call fails.
        String imsi = "";
        ContextWrapper context = TalAccSdk.getInstance().getApplication();
        try {
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imsi = tm.getSimSerialNumber();
            }
        } catch (SecurityException e) {
            Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
        } catch (Exception e) {
            Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
        }
        return imsi;
    }

    /**
     * Draws the app icon at the drawable's intrinsic size onto a new bitmap, then passes it
     * through BitmapUtils.process; if processing throws, the unprocessed bitmap is returned.
     */
    public synchronized static Bitmap getAppIcon(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        Drawable d = packageManager.getApplicationIcon(applicationInfo);

        Bitmap result = Bitmap
                .createBitmap(
                        d.getIntrinsicWidth(),
                        d.getIntrinsicHeight(),
                        d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        // A drawable's bounds start empty, so without this it would draw nothing onto the canvas.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);
        try {
            result = BitmapUtils.process(result);
        } catch (Exception e) {
            Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
        }
        return result;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null) {
                info = mgr.getActiveNetworkInfo();
                return info != null && info.isAvailable();
            }
        }
        return true;
    }

    /**
     * Asks PackageManager about the grant for this app's own package; any exception is logged and
     * reported as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        try {
            // 应用是否拥有指定权限的授权
            if (PackageManager.PERMISSION_GRANTED == context.getPackageManager().
                    checkPermission(permission, context.getPackageName())) {
                result = true;
            }
        } catch (Exception e) {
            Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
        }
        return result;
    }


    /**
     * 获取当前进程名称
     */
    public static String getProcessName(Context context) {
        // Checks the cache first, then the ActivityManager entry whose pid matches this process,
        // and falls back to /proc/<pid>/cmdline when the manager or its process list is
        // unavailable. If the list has no matching pid, the method returns null and caches
        // nothing.
        if (processName != null) {
            return processName;
        }

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (am == null) {
            processName = readProcessCmdline(android.os.Process.myPid());
            return processName;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            processName = readProcessCmdline(android.os.Process.myPid());
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                processName = procInfo.processName;
                return processName;
            }
        }

        return null;
    }

    /**
     * Returns the manifest versionName, or logs the error and returns null when the package info
     * cannot be read.
     */
    public synchronized static String getAppVersion(Context context) {
        try {
            String pkName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
        }
        return null;
    }

    public static int dipToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * cmdline holds the process name followed by NUL-separated arguments. trim removes every
     * character up to and including the space character, so NULs at either end of the line are
     * removed too. Any failure, such as a missing /proc entry, returns null.
     */
    protected static String readProcessCmdline(int pid) {
        String line = null;
        BufferedReader reader = null;
        try {
            String fileName = "/proc/" + pid + "/cmdline";
            reader = new BufferedReader(new FileReader(fileName));
            line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * Prefixes the manufacturer unless the model already starts with it, case-sensitively:
     * manufacturer "Acme" with model "X1" gives "Acme X1", while model "Acme X1" stays "Acme X1".
     * Null parts count as "", and an empty manufacturer returns the model alone.
     */
    public static String getDeviceModel() {
        try {
            String manufacturer = Build.MANUFACTURER;

            if (manufacturer == null) {
                manufacturer = "";
            }

            String model = Build.MODEL;

            if (model == null) {
                model = "";
            }

            if (model.startsWith(manufacturer)) {
                return model.trim();
            } else {
                return (manufacturer + " " + model).trim();
            }
        } catch (Exception e) {
            // Errors are logged, and the method then falls through to return an empty string.
            Logger2.getLogger("TalFusion").error(e);
        }

        return "";
    }
}
