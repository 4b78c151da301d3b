/*
 * Lazily created singleton that sends runnables through a HandlerExecutor onto the main looper, so
 * post only queues the task and returns. The caller's thread never runs the task.
 */
package com.evrirex.yummy.app.record.recorder;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadDispatcher {

    final Handler handler = new Handler(Looper.getMainLooper());

    private static MainThreadDispatcher instance;

    /**
     * Passing this during field setup is allowed here because HandlerExecutor only stores the
     * reference and reads handler later.
     */
    private final Executor executor = new HandlerExecutor(this);

    private MainThreadDispatcher() {

    }

    public static MainThreadDispatcher getInstance() {
        if (instance == null) {
            instance = new MainThreadDispatcher();
        }
        return instance;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }

}
