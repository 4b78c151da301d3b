/*
 * Runnable that loads a fireworks asset into yanhuaView3; YanhuaSvgaListener starts it once it is
 * loaded.
 */
package com.evrirex.yummy.app.business.speaking;

class YanhuaTask implements Runnable {
    final SpeakingActivity activity;

    YanhuaTask(SpeakingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.yanhuaView3.loadSvga("native_anim/monkey_result_yanhua_2.svga", new YanhuaSvgaListener(this));
    }
}
