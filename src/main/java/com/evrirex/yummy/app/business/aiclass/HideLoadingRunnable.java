package com.evrirex.yummy.app.business.aiclass;

import android.content.Intent;
import android.view.View;

import com.evrirex.yummy.app.log.YMLog;

/**
 * Hides the loading view and then starts recording. Recording never starts while loading is still
 * visible.
 */
class HideLoadingRunnable implements Runnable {
    
    final AIClassActivity activity;
    
    HideLoadingRunnable(AIClassActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // The broadcast is sent only in the separate-process activity; the view is hidden
        // either way.
        if (activity.isNewProcess) {
            activity.sendBroadcast(new Intent("com.evrirex.yummy.app.action_hide_loading"));
        }
        activity.loadingView.setVisibility(View.GONE);
        YMLog.debug("AIClassActivity", "Hide Loading View...");
        activity.startRecording();
    }
}
