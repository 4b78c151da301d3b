package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.svga.CustomSvgaListener;

/**
 * Only onComplete acts. It sets resultFrontView to a single loop before calling startAnimation(),
 * unlike the background light with 0.
 */
class SecondarySvgaListener implements CustomSvgaListener {
    final SpeakingActivity activity;

    SecondarySvgaListener(SpeakingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onComplete() {
        activity.resultFrontView.setLoops(1);
        activity.resultFrontView.startAnimation();
    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    @Override
    public void onRepeat() {

    }
}
