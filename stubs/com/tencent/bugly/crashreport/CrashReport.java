// Stand-in for Bugly's crash reporting. Init installs a crash handler as the library does: an
// uncaught exception on any thread goes to the UserStrategy's CrashHandleCallback, then on to the
// handler set before. The library's native crash capture and its uploads over the network don't
// belong in a test JVM: nothing is loaded or sent, and the user id is accepted and kept nowhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

public class CrashReport {

    /** Called by the crash handler that init installs, for each uncaught exception. */
    public static class CrashHandleCallback {

        /** The crash type of an uncaught Java exception. */
        public static final int CRASHTYPE_JAVA_CRASH = 0;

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
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(strategy.getCrashHandleCallback(),
                Thread.getDefaultUncaughtExceptionHandler()));
    }

    /** Tells the strategy's callback of a crash, then hands it on to the handler set before. */
    static final class CrashHandler implements Thread.UncaughtExceptionHandler {
        final CrashHandleCallback callback;
        final Thread.UncaughtExceptionHandler before;

        CrashHandler(CrashHandleCallback callback, Thread.UncaughtExceptionHandler before) {
            this.callback = callback;
            this.before = before;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            if (callback != null) {
                java.io.StringWriter stack = new java.io.StringWriter();
                e.printStackTrace(new java.io.PrintWriter(stack));
                callback.onCrashHandleStart(CrashHandleCallback.CRASHTYPE_JAVA_CRASH, e.getClass().getName(),
                        e.getMessage(), stack.toString());
                callback.onCrashHandleStart2GetExtraDatas(CrashHandleCallback.CRASHTYPE_JAVA_CRASH,
                        e.getClass().getName(), e.getMessage(), stack.toString());
            }
            if (before != null) {
                before.uncaughtException(thread, e);
            }
        }
    }

    public static void setUserId(String userId) {
    }
}
