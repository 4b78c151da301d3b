package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.svga.CustomSvgaListener;

/**
 * Only onComplete acts. It gives resultBgLightView a loop count of 0, which SVGAImageView treats
 * as unlimited, before calling startAnimation().
 */
class PrimarySvgaListener implements CustomSvgaListener {
    final SpeakingActivity activity;

    PrimarySvgaListener(SpeakingActivity activity) {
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
        activity.resultBgLightView.setLoops(0);
        activity.resultBgLightView.startAnimation();
    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    @Override
    public void onRepeat() {

    }
}
