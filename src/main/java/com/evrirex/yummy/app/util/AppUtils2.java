package com.evrirex.yummy.app.util;

import com.evrirex.yummy.app.YMApplication;

public class AppUtils2 {

    public static String getAppPackageName() {
        // Needs the YMApplication instance to exist already.
        return YMApplication.getInstance().getPackageName();
    }
}
