package com.evrirex.yummy.app.business.aiclass;

/**
 * Runs 100 ms after the left tip image starts, sliding the right tip image down and playing its
 * intro so the two images move one after the other.
 */
class TipsAnimationRunnable implements Runnable {
    final ClassLoadingView view;

    TipsAnimationRunnable(ClassLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animateYOffset(view.rightTipsImage);
        view.rightTipsImage.playIntro();
    }
}
