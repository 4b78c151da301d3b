package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the cross-process preference store: keeps each module's values in a
 * SharedPreferences file, which is enough in one process. put() writes synchronously and reports
 * whether the write succeeded.
 */
public class TrayPreferences {

    private final SharedPreferences prefs;

    public TrayPreferences(Context context, String module, int version) {
        Context app = context.getApplicationContext();
        this.prefs = (app != null ? app : context)
                .getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean put(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
}
