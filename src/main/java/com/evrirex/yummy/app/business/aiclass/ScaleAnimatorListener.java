package com.evrirex.yummy.app.business.aiclass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener for the word-card scale animation in ClassLoadingView. The word-card images become
 * visible when scaling starts, and the module SVGA loads once it ends.
 */
class ScaleAnimatorListener extends AnimatorListenerAdapter {
    final ClassLoadingView view;

    ScaleAnimatorListener(ClassLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This is the animated route to loadModuleSvg; in static mode, playWordCardAnimation calls
        // it directly.
        view.loadModuleSvg();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.wordCardLoadingBg.setVisibility(View.VISIBLE);
        view.wordCardLoading.setVisibility(View.VISIBLE);
    }
}
