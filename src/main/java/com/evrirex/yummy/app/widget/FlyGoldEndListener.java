package com.evrirex.yummy.app.widget;

import android.animation.Animator;
import android.view.View;

/**
 * Removes the coin overlay after the last coin has landed and tells the screen the flight is over.
 */
class FlyGoldEndListener implements Animator.AnimatorListener {
    final FlyGold flyGold;

    FlyGoldEndListener(FlyGold flyGold) {
        this.flyGold = flyGold;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (flyGold.parentLayout != null) {
            flyGold.parentLayout.removeView(flyGold);
            flyGold.parentLayout.setVisibility(View.GONE);
        }
        if (flyGold.goldInfo != null) {
            flyGold.goldInfo.setFlyGoldEnd(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
