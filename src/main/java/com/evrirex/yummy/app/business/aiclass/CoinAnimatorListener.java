package com.evrirex.yummy.app.business.aiclass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends one run of avatar pulses. A centre award clears the animation layer here; an award-box slot
 * is cleared by its last coin light instead (onAwardSlotFinished), once every slot is done.
 */
class CoinAnimatorListener extends AnimatorListenerAdapter {
    final AIClassActivity activity;
    final boolean isLastSlot;

    CoinAnimatorListener(AIClassActivity activity, boolean isLastSlot) {
        this.activity = activity;
        this.isLastSlot = isLastSlot;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!isLastSlot) {
            activity.clearNativeAnim();
        }
    }
}
