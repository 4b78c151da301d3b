package net.grandcentrix.tray;

import android.content.Context;

/**
 * Stand-in for the store's app-wide module (see TrayPreferences).
 */
public class AppPreferences extends TrayPreferences {

    public AppPreferences(Context context) {
        super(context, context.getPackageName(), 1);
    }
}
