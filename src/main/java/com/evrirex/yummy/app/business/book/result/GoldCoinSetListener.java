package com.evrirex.yummy.app.business.book.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evrirex.yummy.app.log.YMLog;

/**
 * Listener of the whole run of counter pulses. Once every coin has been counted, the animation
 * layer is cleared if all award boxes have been opened.
 */
class GoldCoinSetListener extends AnimatorListenerAdapter {
    final PictureBookResultActivity activity;

    GoldCoinSetListener(PictureBookResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        YMLog.debug("PictureBookResultActivity", "gold coin pulses finished");
        activity.clearAnimLayout();
    }
}
