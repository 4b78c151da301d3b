/*
 * LogPrinter that forwards each message to Android logcat at the matching level, using the project
 * as the tag. Every other argument is ignored, and output stays off until setEnabled(true) is
 * called.
 */
package com.evrirex.yummy.app.log;

import android.util.Log;

/**
 * 本地日志打印实现
 */
public class LogcatPrinter implements LogPrinter {

    /**
     * Starts false, so nothing reaches logcat unless a caller enables it.
     */
    private boolean enabled = false;// 关闭log打印

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void verbose(String project, String uid, String path, int line, int secondsNextToDay, long localTimestamp, long globalTimestamp, String msg) {
        if (enabled) {
            // Prints msg alone under the project tag, without the uid, path, line or timestamps.
            Log.v(project, msg);
        }
    }

    @Override
    public void debug(String project, String uid, String path, int line, int secondsNextToDay, long localTimestamp, long globalTimestamp, String msg) {
        if (enabled) {
            Log.d(project, msg);
        }
    }

    @Override
    public void info(String project, String uid, String path, int line, int secondsNextToDay, long localTimestamp, long globalTimestamp, String msg) {
        if (enabled) {
            Log.i(project, msg);
        }
    }

    @Override
    public void warn(String project, String uid, String path, int line, int secondsNextToDay, long localTimestamp, long globalTimestamp, String msg) {
        if (enabled) {
            Log.w(project, msg);
        }
    }

    @Override
    public void error(String project, String uid, String path, int line, int secondsNextToDay, long localTimestamp, long globalTimestamp, String msg) {
        if (enabled) {
            Log.e(project, msg);
        }
    }
}
