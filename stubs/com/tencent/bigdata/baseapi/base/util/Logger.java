// Stand-in for the push SDK's logger: writes to the platform log.
package com.tencent.bigdata.baseapi.base.util;

import android.util.Log;

public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
