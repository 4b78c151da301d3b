/*
 * Runs one background HandlerThread that, on each tick, asks the agent's lags monitor to report.
 * startWorker creates the thread and its handler. sendTick posts MSG_TICK only while isRunning
 * sees both alive with loopers. stopWorker quits the thread, drops queued messages and clears both
 * fields, so later ticks are ignored until a new start.
 */
package com.welvilio.lags;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.welvilio.core.Agent;
import com.welvilio.log.Logger;

public class LagsWorker {
    private final static byte MSG_TICK = 1;

    private HandlerThread thread;
    private Handler handler;

    /**
     * Holder idiom: the singleton is created on the first getInstance call.
     */
    static final class InstanceHolder {
        final static LagsWorker INSTANCE = new LagsWorker();
    }

    private LagsWorker() {}

    public static LagsWorker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean isRunning() {
        // Every part is checked, so a tick sent after stop, or after a start that failed, is
        // silently dropped.
        return thread != null && handler != null && thread.isAlive() && thread.getLooper() != null && handler.getLooper() != null;
    }

    private static void reportLags() {
        Agent.getInstance().getLagsMonitor().report(false, 0L);
    }


    public final void sendTick() {
        if (isRunning()) {

            Message msg = handler.obtainMessage(MSG_TICK);

            handler.sendMessage(msg);

        }
    }

    protected final void startWorker() {
        try {
            thread = new HandlerThread("BR-Lags-Thread");
            thread.start();

            // If no looper is available, handler stays null and isRunning reports false.
            if (thread.getLooper() != null) {
                handler = new LagsHandler(thread.getLooper());
            }
        } catch (Exception e) {
            Logger.getInstance().error("lags-handler startWorker error ", e);
        }
    }

    protected final void stopWorker() {
        try {
            if (thread != null) {
                thread.quit();
            }

            // 移除事件
            if (handler != null) {
                // A null token removes every pending callback and message.
                handler.removeCallbacksAndMessages(null/*all*/);
            }
        } catch (Throwable e) {
            Logger.getInstance().error("lags-handler stopWorker error ", e);
        } finally {
            // The fields are cleared even if quitting throws, so isRunning is false afterwards.
            thread = null;
            handler = null;
        }
    }

    final class LagsHandler extends Handler {
        private LagsWorker owner;

        private LagsHandler(Looper looper) {
            super(looper);
            owner = LagsWorker.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            // check bundle
            Bundle bundle = msg.getData();

            // Messages without a data bundle are ignored.
            if (bundle == null) {
                return;
            }

            switch (msg.what) {
                case MSG_TICK:
                    reportLags();
                    break;
            }
        }
    }

    /**
     * Posts the same tick as sendTick; the argument does not change the message.
     */
    private void tickIfRunning(byte squence) {
        if (!isRunning()) {
            return;
        }

        Message msg = handler.obtainMessage(MSG_TICK);

        handler.sendMessage(msg);
    }
}
