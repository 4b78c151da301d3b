package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.svga.CustomSvgaListener;

/**
 * Last step of the chain started in FinishSvgaListener.onFinished. Only onComplete acts, setting
 * yanhuaView2 to one loop before startAnimation().
 */
class TertiarySvgaListener implements CustomSvgaListener {

    final FinishSvgaListener owner;

    TertiarySvgaListener(FinishSvgaListener listener) {
        this.owner = listener;
    }


    @Override
    public void onComplete() {
        this.owner.activity.yanhuaView2.setLoops(1);
        this.owner.activity.yanhuaView2.startAnimation();
    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onPause() {

    }
}
