package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.log.YMLog;

class LogErrorRunnable implements Runnable {

    final YMNativeModule module;
    final String message;

    LogErrorRunnable(YMNativeModule module, String message) {
        this.module = module;
        this.message = message;
    }

    @Override
    public void run() {
        YMLog.verbose("YMNativeModule", message);
    }
}
