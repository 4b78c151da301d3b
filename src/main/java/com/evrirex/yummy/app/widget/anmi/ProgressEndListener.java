/*
 * Links the two stages of the tips animation: when the animator it listens to ends, it starts the
 * view's bounce at five times the stored duration using the stored values. On Android, cancelling
 * an animator also reports an end, so a cancelled intro still starts the bounce.
 */
package com.evrirex.yummy.app.widget.anmi;

import android.animation.Animator;

class ProgressEndListener implements Animator.AnimatorListener {
    final LoadingTipsImageView view;
    final long duration;
    final float start;
    final float end;

    ProgressEndListener(LoadingTipsImageView view, long duration, float start, float end) {
        this.view = view;
        this.duration = duration;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A 250 ms intro produces a 1250 ms bounce.
        view.animateBounce(duration * 5,start,end);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
