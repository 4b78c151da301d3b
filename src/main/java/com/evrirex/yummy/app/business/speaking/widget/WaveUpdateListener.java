package com.evrirex.yummy.app.business.speaking.widget;

import android.animation.ValueAnimator;

/**
 * Moves the wave to the animator's current value and redraws it.
 */
class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final WaveAnimationStarter starter;

    WaveUpdateListener(WaveAnimationStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        starter.waveView.waveOffset = (Integer) animation.getAnimatedValue();
        starter.waveView.invalidate();
    }
}
