/*
 * Writes the given message as one warning log line under the YMNativeModule tag, on whichever
 * thread runs this task.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.log.YMLog;

class LogWarnRunnable implements Runnable {

    final YMNativeModule module;
    final String message;

    LogWarnRunnable(YMNativeModule module, String message) {
        this.module = module;
        this.message = message;
    }

    @Override
    public void run() {
        YMLog.warn("YMNativeModule", message);
    }
}
