/*
 * Holds the application Context once per process. init throws if it is called a second time, and
 * getContext throws if init has not run yet.
 */
package com.garrora.imonkey.lib_usermigration.core;

import android.content.Context;

public class AppContext {
    private static Context appContext;

    public static void init(Context context) {
        if (appContext != null) {
            throw new IllegalStateException("set context duplicate");
        }
        // The application context is kept instead of the argument, so a passed Activity is not
        // held for the life of the process.
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("forget init?");
        }
        return appContext;
    }

}
