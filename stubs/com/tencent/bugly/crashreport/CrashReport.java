// Stand-in for Bugly's crash reporting: init and user id are accepted and do nothing. The library
// would install a crash handler, load native code and upload over the network, none of which
// belongs in a test JVM; the CrashHandleCallback given in a UserStrategy is kept but never called.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

public class CrashReport {

    /** Called by the library when it catches a crash; here never. */
    public static class CrashHandleCallback {

        /** Extra key-values to attach to the report; none by default. */
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                                                      String errorStack) {
            return null;
        }

        /** Extra bytes to attach to the report; none by default. */
        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage,
                                                       String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        private CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            crashHandleCallback = callback;
        }

        public CrashHandleCallback getCrashHandleCallback() {
            return crashHandleCallback;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static void setUserId(String userId) {
    }
}
