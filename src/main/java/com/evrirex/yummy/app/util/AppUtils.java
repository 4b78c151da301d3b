/*
 * Static helpers shared across the app: process-name checks, substring index search,
 * environment-dependent addresses and paths, version lookup, current user id, click throttling and
 * JSON serialisation. Several methods branch on the AppPreferences online flag to pick production
 * or test values. The only shared state is lastClickTime, which isFastClick reads and updates.
 */
package com.evrirex.yummy.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.prefs.AppPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * Wall-clock time of the last click that isFastClick let through; it starts at zero, so the
     * first call always passes.
     */
    private static long lastClickTime;

    public static boolean isMainProcess(Context context) {
        String mainProcessName = context.getPackageName();
        return isCurrentProcess(context, mainProcessName);
    }

    public static boolean isNewClassProcess(Context context) {
        String mainProcessName = context.getPackageName() + ":new_class";
        return isCurrentProcess(context, mainProcessName);
    }

    /**
     * Returns the start of each non-overlapping match in the original string by searching the
     * remaining tail and adding back the consumed length; for self abab and other ab, the first
     * pass records 0 and leaves ab, the second records 2 and leaves an empty string, giving [0,
     * 2]. Empty or null input gives an empty list.
     */
    public static List<Integer> indexesOf(String self, String other) {
        List<Integer> indices = new ArrayList<>();
        if (TextUtils.isEmpty(self) || TextUtils.isEmpty(other)) {
            return indices;
        }
        int index = 0;
        int totalIndex = 0;
        while ((index = self.indexOf(other)) != -1) {
            totalIndex = totalIndex + self.substring(0, (index + other.length())).length();
            indices.add(totalIndex - other.length());
            self = self.substring(index + other.length());
        }
        return indices;
    }

    public static String getUserProtocolUrl() {
        if (AppPreferences.getInstance().isOnline()) {
            return "https://prod.example/userProtocol.html";
        } else {
            return "https://staging.example/userProtocol.html";
        }
    }

    public static String getPrivacyProtocolUrl() {
        if (AppPreferences.getInstance().isOnline()) {
            return "https://prod.example/privacyProtocol.html";
        } else {
            return "https://staging.example/privacyProtocol.html";
        }
    }

    public static String getApiBaseUrl() {
        if (AppPreferences.getInstance().isOnline()) {
            return "https://prod.example/api/";
        } else {
            return "https://api-test.example/api/";
        }
    }

    public static String getLogDirectory() {
        return "/monkeyABC/log/app/";
    }

    public static String getAppPackageName() {
        return YMApplication.getInstance().getPackageName();
    }

    /**
     * Returns an empty string when the package lookup throws, logging the exception text.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            YMLog.info("Utils", e.toString());
        }
        return versionName;
    }

    public static String getVideoBasePath() {
        StringBuilder builder = new StringBuilder();
        builder.append("/com.evrirex.monkeyabc.app/video/");
        if (AppPreferences.getInstance().isOnline()) {
            builder.append("online/");
        } else {
            builder.append("test/");
        }
        return builder.toString();
    }

    public static String getCurrentUserId() {
        long start = SystemClock.elapsedRealtime();
        final String[] uidHolder = {""};
        // Single.just emits on subscribe in the calling thread, so the consumer has written the
        // uid before this method returns; if the error consumer runs instead, the empty-string
        // default is returned.
        io.reactivex.Single.just(UserSession.getUser())
                .subscribe(new UserUidConsumer(uidHolder), new IgnoreErrorConsumer());
        long cost = SystemClock.elapsedRealtime() - start;
        YMLog.debug("Utils", "userId={},耗时={}", new Object[]{uidHolder[0], cost});
        return uidHolder[0];
    }

    /**
     * Returns true when called less than 1000 ms after the last accepted click, without moving
     * lastClickTime, so rapid taps stay blocked until a full second after the last accepted one.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (timeInterval < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Returns an empty string when either argument is null or Moshi fails; a new Moshi instance is
     * built on every call.
     */
    public static String toJson(Object object, Type type) {
        String result = "";
        if (object != null && type != null) {
            try {
                Moshi moshi = new Moshi.Builder().build();
                JsonAdapter<Object> jsonAdapter = moshi.adapter(type);
                result = jsonAdapter.toJson(object);
            } catch (Exception e) {
                YMLog.error("Utils", e, "对象转化json异常");
            }
        }
        return result;
    }

    /**
     * Finds this process's pid in the running-process list and compares that entry's name to
     * processName ignoring case; returns false if no entry has that pid.
     */
    public static boolean isCurrentProcess(Context context, String processName) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                String currentProcName = process.processName;
                Log.e("Utils", "processName = " + process.processName);
                return currentProcName.equalsIgnoreCase(processName);
            }
        }
        return false;

    }
}
