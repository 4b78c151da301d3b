/*
 * Restarts the wave view's animation as a Runnable. Any animator already stored on the view is
 * cancelled and dropped. A new linear integer animator then counts from 0 to the view's
 * animationRange over the given duration and sends each frame to a WaveUpdateListener.
 */
package com.evrirex.yummy.app.business.speaking.widget;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

class WaveAnimationStarter implements Runnable {

    final WaveViewBySinCos waveView;
    final int duration;

    WaveAnimationStarter(WaveViewBySinCos waveView, int duration) {
        this.waveView = waveView;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Cancelling first means only one animator drives the view at a time.
        if (waveView.waveAnimator != null) {
            waveView.waveAnimator.cancel();
            waveView.waveAnimator = null;
        }

        waveView.waveAnimator = ValueAnimator.ofInt(0, waveView.animationRange);
        waveView.waveAnimator.setDuration(duration);
        waveView.waveAnimator.setInterpolator(new LinearInterpolator());
        waveView.waveAnimator.addUpdateListener(new WaveUpdateListener(this));
        waveView.waveAnimator.start();
    }
}
