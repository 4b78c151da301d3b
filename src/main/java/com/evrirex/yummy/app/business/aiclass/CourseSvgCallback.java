package com.evrirex.yummy.app.business.aiclass;

import android.view.View;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.svga.CustomSvgaListener.CustomSvgaListenerAdapter;

/**
 * Drives the next-module animation in the activity. Once the SVGA has loaded, it swaps the static
 * next image for the animated view and plays it once. When that single loop finishes, it starts
 * the automatic countdown unless the user has already tapped next.
 */
class CourseSvgCallback extends CustomSvgaListenerAdapter {
    final LoadingAnimatorListener listener;

    CourseSvgCallback(LoadingAnimatorListener loadingAnimatorListener) {
        listener = loadingAnimatorListener;
    }

    @Override
    public void onComplete() {
        listener.activity.nextImage.setVisibility(View.GONE);
        listener.activity.nextAnimView.setVisibility(View.VISIBLE);
        listener.activity.nextAnimView.setLoops(1);
        listener.activity.nextAnimView.startAnimation();
    }

    @Override
    public void onFinished() {
        YMLog.debug("AIClassActivity", "courseLevel:{},currentModuleType:{},mIsOnClickNext;{},next svg play finished,prepare to go next and begin downCount 5 seconds..",
                listener.activity.courseLevel, listener.activity.moduleType, listener.activity.isOnClickNext.get());
        // ModuleAutoStartClickListener sets this flag, so a tap during the animation stops the
        // countdown from starting; the countdown receives the moduleType captured by
        // LoadingAnimatorListener.
        if (!listener.activity.isOnClickNext.get()) {
            listener.activity.startCountDown(listener.moduleType);
            listener.activity.downCountText.setVisibility(View.VISIBLE);
        }
    }
}
