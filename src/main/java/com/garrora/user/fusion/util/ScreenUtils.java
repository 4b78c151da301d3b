/*
 * Reads the display density through the application held by TalAccSdk's singleton.
 */
package com.garrora.user.fusion.util;

import com.garrora.user.fusion.account.TalAccSdk;

public class ScreenUtils {

    public static float getDensity() {
        return TalAccSdk.getInstance().getApplication().getResources().getDisplayMetrics().density;
    }
}
