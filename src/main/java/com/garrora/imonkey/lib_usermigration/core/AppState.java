/*
 * Process-wide singleton that records foreground and background state for the lifecycle callback.
 * The package-private onActivityEnter and onActivityExit keep a count of started activities and
 * clear the first-run flag. A count of zero means the app is in the background. The lock-screen
 * and stop-blocked flags are set from outside and only read here.
 */
package com.garrora.imonkey.lib_usermigration.core;

import android.content.Context;
import android.os.PowerManager;

public class AppState {
    private static volatile AppState instance;
    private volatile int activityCount;
    private boolean stopBlocked;
    private volatile boolean lockScreenShown = false;
    private boolean firstRun = true;

    private AppState() {
    }

    /**
     * Double-checked locking on a volatile field, so at most one instance is created even when
     * threads race on the first call.
     */
    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the count at zero or above when a stop arrives without a matching start. For example,
     * 0 minus 1 gives -1, which is reset to 0.
     */
    private void clampCount() {
        if (activityCount < 0) {
            activityCount = 0;
        }
    }

    public void setStopBlocked(boolean stopBlocked) {
        this.stopBlocked = stopBlocked;
    }

    public boolean isInBackground() {
        // Also true before any activity has started, because the count begins at 0.
        return activityCount == 0;
    }

    public boolean isLockScreenShown() {
        return lockScreenShown;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    synchronized void onActivityEnter() {
        activityCount++;
        // The first start ends the first-run state for good. Nothing sets it back to true.
        firstRun = false;
    }

    synchronized void onActivityExit() {
        activityCount--;
        firstRun = false;
        clampCount();
    }

    public boolean getStopBlocked() {
        return stopBlocked;
    }

    /**
     * 屏幕是否正常点亮交互
     */
    public boolean isScreenInteractive(Context context) {
        // With a null context the screen is reported as interactive, so the caller treats it as a
        // normal move to the background.
        if (context == null) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public void setLockScreenShown(boolean lockScreenShown) {
        this.lockScreenShown = lockScreenShown;
    }

}
