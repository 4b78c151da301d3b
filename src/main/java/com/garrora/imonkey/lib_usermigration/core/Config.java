/*
 * Holds the static web and API base URLs and the production flag, which start with release values.
 * applyEnvironment replaces all three for four known names, and leaves them alone for any other
 * name. getVersionCode reports a fixed "1001" outside production mode, and otherwise the device's
 * SDK level as a string.
 */
package com.garrora.imonkey.lib_usermigration.core;

import android.os.Build;

public class Config {

    public static String baseUrl = "https://web.example/";
    public static String apiBaseUrl = "https://api.example/";

    public static boolean productionMode = true;

    public static void applyEnvironment(String env) {
        // Switching on a null env throws NullPointerException.
        switch (env) {
            case "debug":
                baseUrl = "https://dev.web.example/";
                apiBaseUrl = "https://api-test.example/";
                productionMode = false;
                break;
            case "test":
                baseUrl = "https://test.web.example/";
                apiBaseUrl = "https://api-test.example/";
                productionMode = false;
                break;
            case "preRelease":
                baseUrl = "https://pre.web.example/";
                apiBaseUrl = "https://api-test.example/";
                productionMode = false;
                break;
            case "release":
                baseUrl = "https://web.example/";
                apiBaseUrl = "https://api.example/";
                productionMode = true;
                break;
        }
    }

    public static String getVersionCode() {
        if (!productionMode) {
            return "1001";
        }
        return String.valueOf(Build.VERSION.SDK_INT);
    }


}
