/*
 * Consumer that logs each Throwable passed to accept under the YMApplication tag and returns
 * without rethrowing it.
 */
package com.evrirex.yummy.app;

import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.functions.Consumer;

/**
 * Global RxJava error handler that logs otherwise unhandled errors.
 */
class RxErrorHandler2 implements Consumer<Throwable> {

    final YMApplication app;
    RxErrorHandler2(YMApplication app) {
        this.app = app;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        YMLog.error("YMApplication", throwable, "rxjava error handler");
    }
}
