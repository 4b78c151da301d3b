package com.evrirex.yummy.app.widget;

import android.animation.Animator;

/**
 * Each round of the repeating animator moves the highlight to the next of the view's three dots.
 */
class LoadingAnimatorListener implements Animator.AnimatorListener {
    final LoadingBallView view;

    LoadingAnimatorListener(LoadingBallView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        view.focusIndex = (view.focusIndex + 1) % 3;
        view.invalidate();
    }
}
