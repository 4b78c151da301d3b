/*
 * Static logging switch. All three methods add the same prefix and write nothing while enabled is
 * false, which is the default until setEnvironment runs. logInfo and logNotice both write at info
 * level.
 */
package com.garrora.imonkey.lib_usermigration.core.log;

import android.util.Log;

public class Logger2 {

    public static boolean enabled = false;
    public static String tag = "UMLogger";

    public static void logDebug(String debug) {
        if (enabled) {
            Log.d(tag, format(debug));
        }
    }

    public static void logInfo(String debug) {
        if (enabled) {
            Log.i(tag, format(debug));
        }
    }

    public static void logNotice(String info) {
        if (enabled) {
            Log.i(tag, format(info));
        }
    }

    private static String format(String content) {
        // For example, "x" becomes "lib-migration=== x".
        return String.format("lib-migration=== %s", content);
    }

}
