/*
 * Error handler for a reactive stream that prints the throwable's stack trace and does nothing
 * else.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import io.reactivex.functions.Consumer;

class ErrorPrintConsumer implements Consumer<Throwable> {

    final YMNativeModule module;

    ErrorPrintConsumer(YMNativeModule module) {
        super();
        this.module = module;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        t.printStackTrace();
    }
}
