/*
 * YanhuaTask passes this listener to yanhuaView3.loadSvga. The third fireworks view then plays its
 * asset one time once loading completes. Load errors, steps, repeats, finish and pause are
 * ignored.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.svga.CustomSvgaListener;

/**
 * Listener for YanhuaTask's asset. Only onComplete acts, setting yanhuaView3 to one loop before
 * startAnimation().
 */
class YanhuaSvgaListener implements CustomSvgaListener {

    /**
     * Held only to reach the activity's yanhuaView3.
     */
    final YanhuaTask owner;

    YanhuaSvgaListener(YanhuaTask task) {
        this.owner = task;
    }


    @Override
    public void onComplete() {
        this.owner.activity.yanhuaView3.setLoops(1);
        this.owner.activity.yanhuaView3.startAnimation();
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
