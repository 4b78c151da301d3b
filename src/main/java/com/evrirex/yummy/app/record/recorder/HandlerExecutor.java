/*
 * Executor that posts each command to the dispatcher's main-looper Handler, so a command runs
 * later on the main thread and never inside execute.
 */
package com.evrirex.yummy.app.record.recorder;

import java.util.concurrent.Executor;

class HandlerExecutor implements Executor {

    final MainThreadDispatcher dispatcher;

    HandlerExecutor(MainThreadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable command) {
        dispatcher.handler.post(command);
    }

}
