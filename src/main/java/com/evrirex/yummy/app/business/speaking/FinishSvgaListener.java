/*
 * Plays the speaking activity's fireworks in sequence. When its asset is ready it plays
 * yanhuaView1 once. When the tracked animation finishes it loads another asset into yanhuaView2,
 * and TertiarySvgaListener plays that one.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.svga.CustomSvgaListener;

class FinishSvgaListener implements CustomSvgaListener {
    final SpeakingActivity activity;

    FinishSvgaListener(SpeakingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onComplete() {
        this.activity.yanhuaView1.setLoops(1);
        this.activity.yanhuaView1.startAnimation();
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
        // Because the load happens in onFinished and not up front, the next asset is only loaded
        // after the first animation ends.
        this.activity.yanhuaView2.loadSvga("native_anim/monkey_result_yanhua_3.svga", new TertiarySvgaListener(this));
    }

    @Override
    public void onPause() {

    }
}
