/*
 * Animator listener that reacts only to the end of an animation. It then parses a bundled SVGA
 * asset with SvgaLoadListener2, handing it this listener, and calls onLevel(1) on the activity's
 * presenter when one is set. The start, repeat and cancel callbacks do nothing.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.animation.Animator;

import com.opensource.svgaplayer.SVGAParser;

class CoinAnimListener implements Animator.AnimatorListener {
    final AIClassActivity activity;
    final boolean isNext;
    final int coinCount;

    CoinAnimListener(AIClassActivity activity, boolean isNext, int coinCount) {
        this.activity = activity;
        this.isNext = isNext;
        this.coinCount = coinCount;
    }

    @Override public void onAnimationEnd(Animator animator) {
        SVGAParser parser = new SVGAParser(activity);
        parser.parse("native_anim/coin_light20.svga", new SvgaLoadListener2(this));
        if (activity.presenter != null) {
            activity.presenter.onLevel(1);
        }
    }

    @Override public void onAnimationCancel(Animator animator) {
    }

    @Override public void onAnimationRepeat(Animator animator) {
    }

    @Override public void onAnimationStart(Animator animator) {
    }
}
