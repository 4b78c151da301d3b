package com.evrirex.yummy.app.util;

import android.content.Context;

/**
 * The height of the system navigation bar; 0 when the device has none.
 */
public class NavBarUtils {

    public static int getNavigationBarHeight(Context context) {
        int showId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (showId > 0 && !context.getResources().getBoolean(showId)) {
            return 0;
        }
        int heightId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return heightId > 0 ? context.getResources().getDimensionPixelSize(heightId) : 0;
    }
}
