package com.evrirex.yummy.app.widget.anmi;

import android.animation.Animator;

/**
 * When the bounce ends, plays the intro again, so the picture keeps moving while it is shown.
 */
class BounceEndListener implements Animator.AnimatorListener {
    final LoadingTipsImageView view;

    BounceEndListener(LoadingTipsImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.isAttachedToWindow()) {
            view.playIntro();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
