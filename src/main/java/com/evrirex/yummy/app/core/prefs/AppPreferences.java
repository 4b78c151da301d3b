/*
 * Settings store backed by SharedPreferences. A lazily created singleton reads and writes the main
 * file with typed getters and setters for app flags. Static helpers reach two other files, one for
 * studied courses and one for H5 strings, without the singleton. Every write goes through commit,
 * which writes synchronously on the calling thread.
 */
package com.evrirex.yummy.app.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evrirex.yummy.app.YMApplication;

import java.util.Map;

public class AppPreferences {

    private static final String IS_ONLINE = "IS_ONLINE";
    private static final String REMIND_OPEN_NOTIFICATION = "isRemindOpenNotification";
    private static final String IS_SUPPORT_HARD_DECODE_PLAY = "IsSupportHardDecodePlay";
    private static final String IS_TURNOFF_CAMERA = "IsTurnoffCamera";
    private static final String IS_INDEPENDENT_PROCESS = "IS_INDEPENDENT_PROCESS";
    private static final String IS_FIRST_KEY = "isFirst";
    /**
     * Static but assigned only in the private constructor, so instance methods work only on an
     * object from getInstance.
     */
    private static SharedPreferences preferences;
    private static AppPreferences instance;

    private AppPreferences() {
        preferences = YMApplication.getInstance().getSharedPreferences("XES_YMYY_SP", Context.MODE_PRIVATE);
    }

    /**
     * synchronized makes concurrent first calls create one instance.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        // commit blocks until written; only putString passes its success result to the caller.
        editor.commit();
    }

    public void putRemindGoldLimitDate(String gradeId, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        // The key carries the grade: gradeId "3" gives "RemindGoldLimitDate_3". A null or empty
        // gradeId uses the plain key.
        if (!TextUtils.isEmpty(gradeId)) {
            editor.putString("RemindGoldLimitDate_" + gradeId, value);
        } else {
            editor.putString("RemindGoldLimitDate", value);
        }
        editor.commit();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean isRemindOpenNotification() {
        return preferences.getBoolean(REMIND_OPEN_NOTIFICATION, false);
    }

    //1硬解码 2软解
    public int getHardDecodeSupport() {
        // 0 means never set; setHardDecodeSupport only stores 1 or 2.
        return preferences.getInt(IS_SUPPORT_HARD_DECODE_PLAY, 0);
    }

    //是否关闭摄像头(false默认)
    public boolean isTurnoffCamera() {
        return preferences.getBoolean(IS_TURNOFF_CAMERA, false);
    }

    public boolean isOnline() {
        // Defaults to true when never set, which picks the online client id in
        // CommonHeaderInterceptor.
        return preferences.getBoolean(IS_ONLINE, true);
    }

    public boolean getBoolean(String key, boolean defualtFalse) {
        return preferences.getBoolean(key, defualtFalse);
    }

    //    是否打开硬解码
    public void setHardDecodeSupport(boolean support) {
        int res;
        // true stores 1 and false stores 2, so a stored value never collides with the 0 default.
        if (support) {
            res = 1;
        } else {
            res = 2;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(IS_SUPPORT_HARD_DECODE_PLAY, res);
        editor.commit();
    }


    //    是否打开摄像头(false默认为打开)
    public void setTurnoffCamera(boolean turnoff) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_TURNOFF_CAMERA, turnoff);
        editor.commit();
    }

    public void setFirst(boolean isFist) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_FIRST_KEY, isFist);
        editor.commit();
    }

    public void setRemindOpenNotification(boolean isRemind) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(REMIND_OPEN_NOTIFICATION, isRemind);
        editor.commit();
    }

    public boolean isFirst() {
        // Reads true until setFirst(false) has been stored.
        return preferences.getBoolean(IS_FIRST_KEY, true);
    }

    public void setOnline(boolean isOnline) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_ONLINE, isOnline);
        editor.commit();
    }

    public void setIndependentProcess(boolean enable) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_INDEPENDENT_PROCESS, enable);
        editor.commit();
    }

    public boolean isIndependentProcess() {
        return preferences.getBoolean(IS_INDEPENDENT_PROCESS, false);
    }


    public static void putLongInPrefs(Context context, String key, long value, String spName) {
        // A null context is a silent no-op. The application context is used so the caller's
        // context is not held.
        if (context == null) return;
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }


    /**
     * Studied courses live in their own file, separate from the main settings.
     */
    public static void putStudiedCourseLong(String key, long value) {
        putLongInPrefs(YMApplication.getInstance(), key, value, "XES_YMYY_SP_FOR_STUDIED_COURSE");
    }

    public static void removeStudiedCourse(String key) {
        SharedPreferences.Editor editor = YMApplication.getInstance().getSharedPreferences("XES_YMYY_SP_FOR_STUDIED_COURSE", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Returns every entry of the studied-course file; values written by putStudiedCourseLong come
     * back as Long.
     */
    public static Map<String, ?> getStudiedCourses() {
        return YMApplication.getInstance().getSharedPreferences("XES_YMYY_SP_FOR_STUDIED_COURSE", Context.MODE_PRIVATE).getAll();
    }

    public static void putStringInPrefs(Context context, String key, String value, String spName) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringInPrefs(Context context, String key, String spName) {
        // A null context, key or file name returns null, while a missing key returns the empty
        // string.
        if (context != null && key != null && spName != null)
            return context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
        return null;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * H5 strings go to a separate file through the static helpers, so they never mix with the main
     * settings.
     */
    public static void putH5String(String key, String value) {
        putStringInPrefs(YMApplication.getInstance(), key, value, "XES_YMYY_SP_FOR_H5");
    }

    public static String getH5String(String key) {
        return getStringInPrefs(YMApplication.getInstance(), key, "XES_YMYY_SP_FOR_H5");
    }
}
