/*
 * Activity lifecycle hooks that drive the migration check. Each start and stop updates the
 * started-activity count in AppState. A start that moves the app out of the background, and that
 * does not follow a screen-off, may trigger UserMigration.dismiss. This happens on first launch
 * only when auto-check is on, and is skipped while stop-blocked or while an APK download is
 * running. A stop that leaves no started activities either marks a screen-off, when the screen is
 * not interactive, or cancels MigrationController. The callback also keeps a reference to the
 * started DialogActivity so it can restart it when another activity starts.
 */
package com.garrora.imonkey.lib_usermigration.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garrora.imonkey.lib_usermigration.UserMigration;
import com.garrora.imonkey.lib_usermigration.core.log.Logger2;
import com.garrora.imonkey.lib_usermigration.ui.ApkDownloadManager;
import com.garrora.imonkey.lib_usermigration.ui.DialogActivity;
import com.garrora.imonkey.lib_usermigration.ui.controller.MigrationController;

public class LifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Set while a DialogActivity is started and cleared when it stops.
     */
    private DialogActivity dialogActivity;
    private boolean openAutoCheck;

    public LifecycleCallback(boolean openAutoCheck) {
        this.openAutoCheck = openAutoCheck;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger2.logDebug("start activity : " + activity.getClass().getName());
        // Read before onActivityEnter on purpose. After the increment, isInBackground would always
        // be false and the foreground check would never run.
        boolean inBackground = AppState.getInstance().isInBackground();
        boolean isFirstRun = AppState.getInstance().isFirstRun();
        AppState.getInstance().onActivityEnter();

        // True only if the last stop that left no started activities happened with the screen off.
        // Coming back from that does not count as a return to the foreground.
        boolean isLockScreen = AppState.getInstance().isLockScreenShown();
        // 当前进入后台，并且不是屏幕进屏幕解锁过来的
        if (inBackground && !isLockScreen) {

            if (isFirstRun) {
                // APP 刚启动
                Logger2.logDebug("LifecycleCallback 应用启动 mOpenAutoCheck" + openAutoCheck);
                // With auto-check off, launch skips the check. This return, like the two below,
                // also skips the DialogActivity tracking at the end of the method.
                if (!openAutoCheck) {
                    return;
                }
            } else {
                // 应用回到前台触发的逻辑
                Logger2.logDebug("LifecycleCallback 应用回到前台");
            }

            if (AppState.getInstance().getStopBlocked()) {
                Logger2.logDebug("LifecycleCallback 停服阶段，拦截检测");
                return;
            }

            if (ApkDownloadManager.getInstance().isDownloading()) {
                Logger2.logDebug("LifecycleCallback 下载中，拦截检测");
                return;
            }
            // Reached on a return to the foreground, or on first launch with auto-check on, when
            // neither blocking condition holds.
            UserMigration.dismiss();
            
        }

        boolean isDialog = activity instanceof DialogActivity;
        if (dialogActivity != null && !isDialog) {
            // A non-dialog activity starting over a tracked DialogActivity makes that dialog
            // restart.
            dialogActivity.restart();
        }

        if (isDialog) {
            dialogActivity = (DialogActivity) activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger2.logDebug("stop activity : " + activity.getClass().getName());
        // The count is decremented first, so the background test below sees the state after this
        // stop.
        AppState.getInstance().onActivityExit();
        if (AppState.getInstance().isInBackground()) {
            // 当前的 activity 退到后台，且屏幕已经熄屏
            if (!AppState.getInstance().isScreenInteractive(activity)) {
                // Marks a screen-off, so the next start skips the foreground check.
                AppState.getInstance().setLockScreenShown(true);
                Logger2.logDebug("LifecycleCallback 息屏");
            } else {
                Logger2.logInfo("LifecycleCallback 应用退到后台");
                AppState.getInstance().setLockScreenShown(false);

                // A real move to the background resets the lock-screen flag and cancels the
                // controller.
                MigrationController.cancel();
            }
        }

        if (activity instanceof DialogActivity) {
            dialogActivity = null;
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
