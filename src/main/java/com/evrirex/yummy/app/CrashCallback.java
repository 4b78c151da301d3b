/*
 * Bugly crash callback that writes each crash into the app log before Bugly builds its report.
 * Both hooks log the crash type, error type, message and stack, flush the log, and then return
 * whatever the parent implementation returns, so the extra data sent with the report is unchanged.
 * Both methods are synchronized on this callback, so crashes reported from two threads log one
 * after the other.
 */
package com.evrirex.yummy.app;

import com.tencent.bugly.crashreport.CrashReport;
import com.evrirex.yummy.app.log.YMLog;

import java.util.Map;

class CrashCallback extends CrashReport.CrashHandleCallback {
    final YMApplication app;
    CrashCallback(YMApplication app) {
        this.app = app;
    }

    @Override
    public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                               String errorMessage, String errorStack) {
        YMLog.logSimple("YMApplication",
                "onCrashHandleStart,crashType:{},errorType:{},errorMessage:{},errorStack:{}"
                , crashType, errorType, errorMessage, errorStack);
        YMLog.flush();
        return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
    }

    @Override
    public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                                String errorMessage, String errorStack) {
        YMLog.logSimple("YMApplication",
                "onCrashHandleStart2GetExtraDatas,crashType:{},errorType:{},errorMessage:{},errorStack:{}"
                , crashType, errorType, errorMessage, errorStack);
        YMLog.flush();
        return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
    }

}
