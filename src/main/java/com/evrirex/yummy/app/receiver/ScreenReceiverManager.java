/*
 * Reports screen state changes to a single ScreenStateListener. start stores the listener and
 * registers an inner BroadcastReceiver for screen on, screen off, user present and
 * close-system-dialogs broadcasts. It then reports the current screen state from PowerManager at
 * once. The receiver maps each broadcast to one listener call; close-system-dialogs calls
 * onSystemReasonClose only for a home key, recent apps, lock or assist reason. stop unregisters
 * the receiver, so start must come before stop.
 */
package com.evrirex.yummy.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.evrirex.yummy.app.log.YMLog;

/**
 * @Description:屏幕唤醒，不唤醒管理器
 */
public class ScreenReceiverManager {
    /**
     * A null context makes registration, the initial dispatch and stop all return without doing
     * anything.
     */
    private Context context = null;
    private ScreenBroadcastReceiver screenReceiver;
    /**
     * Null until start sets it; every callback site checks it for null before calling.
     */
    private ScreenStateListener listener;

    public ScreenReceiverManager(Context context) {
        this.context = context;
        // Built once and reused, so stop unregisters the same receiver that start registered.
        screenReceiver = new ScreenBroadcastReceiver();
    }


    /**
     * 根据当前获取的屏幕状态回调
     */
    private void dispatchScreenState() {
        // Run right after registration so the listener learns the current state without waiting
        // for a broadcast; this call runs on the caller's thread.
        if (context == null) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(android.content.Context.POWER_SERVICE);
        if (powerManager == null) {
            YMLog.info("ScreenReceiverListener", "getScreenState PowerManager is null");
        } else {
            // Only on or off is reported here; no onUserPresent is sent even if the device is
            // already unlocked.
            if (powerManager.isScreenOn()) {
                if (listener != null) {
                    listener.onScreenOn();
                }
            } else {
                if (listener != null) {
                    listener.onScreenOff();
                }
            }
        }
    }

    private void registerScreenReceiver() {
        if (context == null) {
            return;
        }
        // Screen on and off broadcasts reach only receivers registered at runtime, which is why
        // registration happens in code.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // 系统层面关闭对话框的处理
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered with the stored context, so stop must unregister through the same context.
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * Reads the reason extra of a close-system-dialogs broadcast; a missing extra or an
     * unrecognized reason returns without any callback.
     */
    private void handleCloseReason(Intent intent) {
        if (intent == null) {
            return;
        }
        // Extra key and reason values matched as exact strings against the broadcast's reason
        // extra.
        final String SYSTEM_REASON = "reason";
        final String SYSTEM_HOME_KEY = "homekey";          // 点击【home】键
        final String SYSTEM_RECENT_APPS = "recentapps"; // 最近任务
        final String SYSTEM_ASSIST = "assist";
        final String SYSTEM_LOCK = "lock";              // 手动按锁屏按钮时

        // 获取广播关闭系统界面(比如：最近任务历史栏)事件 当前的原因
        String reason = intent.getStringExtra(SYSTEM_REASON);
        if (reason == null) {
            return;
        }
        YMLog.info("ScreenReceiverListener", "Receiver reason: " + reason);
        // -1 marks an unknown reason. Example: "homekey" sets 0 and passes the check below; any
        // other unlisted string stays -1 and is ignored.
        int state = -1;
        switch (reason) {
            case SYSTEM_HOME_KEY:
                state = 0;
                break;
            case SYSTEM_RECENT_APPS:
                state = 1;
                break;
            case SYSTEM_LOCK:
                state = 2;
                break;
            case SYSTEM_ASSIST:
                state = 3;
                break;
            default:
        }
        // All four known reasons end in the same callback, and the numeric state is not passed on.
        if (state == 0 || state == 1 || state == 2 || state == 3) {
            if (listener != null) {
                listener.onSystemReasonClose();
            }
        }
    }

    /**
     * screen状态广播接收者
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        /**
         * Holds the latest action and is overwritten by each broadcast.
         */
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            action = intent.getAction();
            if (action == null) {
                return;
            }
            // -1 covers actions outside the four filtered ones, so the second switch then calls
            // nothing.
            int actionState = -1;
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    actionState = 0;
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    actionState = 1;
                    break;
                case Intent.ACTION_USER_PRESENT:
                    actionState = 2;
                    break;
                // 系统层面关闭对话框的处理
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    actionState = 3;
                    break;
                default:
            }
            // Broadcast-driven callbacks run on the main thread, because registerReceiver is given
            // no handler.
            switch (actionState) {
                //屏幕开启
                case 0:
                    if (listener != null) {
                        listener.onScreenOn();
                    }
                    break;
                //屏幕关闭
                case 1:
                    if (listener != null) {
                        listener.onScreenOff();
                    }
                    break;
                //屏幕解锁
                case 2:
                    if (listener != null) {
                        listener.onUserPresent();
                    }
                    break;
                // 系统层面关闭对话框的处理
                case 3:
                    // The whole intent is passed so that its reason extra can be read.
                    handleCloseReason(intent);
                    break;
                default:
            }
        }
    }

    /**
     * 注册屏幕状态监听并回调当前状态
     */
    public void start(ScreenStateListener listener) {
        // The listener is set before registering, so both the first broadcast and the initial
        // dispatch reach it.
        this.listener = listener;
        registerScreenReceiver();
        // The current state is dispatched after registering, so a change that happens after this
        // read still arrives as a broadcast.
        dispatchScreenState();
    }

    /**
     * 注销屏幕状态监听
     */
    public void stop() {
        // With a non-null context, calling stop without an earlier start, or calling it twice,
        // makes unregisterReceiver throw IllegalArgumentException.
        if (context == null) {
            return;
        }
        context.unregisterReceiver(screenReceiver);
    }

    /**
     * Callbacks from the receiver arrive on the main thread, while the first one from start runs
     * on the caller's thread.
     */
    public interface ScreenStateListener {
        /**
         * 屏幕开启
         */
        void onScreenOn();

        /**
         * 屏幕关闭
         */
        void onScreenOff();

        /**
         * 屏幕解锁
         */
        void onUserPresent();

        /**
         * 系统层面关闭对话框的操作
         */
        void onSystemReasonClose();
    }
}
