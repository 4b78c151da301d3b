package com.evrirex.yummy.app.business.aiclass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;

/**
 * Chains the activity's loading animator to its next-module SVGA. When the animator ends, it loads
 * the path from getLoadingSvgaPath into the next animation view, with a CourseSvgCallback that
 * passes this listener's moduleType on to the countdown.
 */
class LoadingAnimatorListener extends AnimatorListenerAdapter {
    final AIClassActivity activity;
    final int moduleType;

    LoadingAnimatorListener(AIClassActivity activity, int moduleType) {
        this.activity = activity;
        this.moduleType = moduleType;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        String name = activity.getLoadingSvgaPath();
        // A null or empty path means the current module has no animation. The error is logged,
        // nothing plays and no countdown starts from here.
        if (TextUtils.isEmpty(name)) {
            YMLog.error("AIClassActivity", new Throwable("could't found loading Resource..."), "current courseLevel is 0,currentModuleType is={}", activity.moduleType);
        } else {
            activity.nextAnimView.loadSvga(name, new CourseSvgCallback(this));
        }
    }
}
