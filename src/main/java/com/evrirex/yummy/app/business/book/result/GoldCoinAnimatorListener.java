package com.evrirex.yummy.app.business.book.result;

import android.animation.Animator;

import com.opensource.svgaplayer.SVGAParser;
import com.evrirex.yummy.app.log.YMLog;

/**
 * Listener of one pulse of the header gold counter. When the pulse ends, a coin-light flash is
 * parsed and played over the counter by SvgaParseCallback, whose end updates the header total.
 */
class GoldCoinAnimatorListener implements Animator.AnimatorListener {
    final PictureBookResultActivity activity;

    GoldCoinAnimatorListener(PictureBookResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The activity may already be closing when the last pulse ends; then nothing is added.
        if (activity.isFinishing()) {
            YMLog.debug("PictureBookResultActivity", "gold pulse ended after finish");
            return;
        }
        new SVGAParser(activity).parse("native_anim/coin_light20.svga", new SvgaParseCallback(this));
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
