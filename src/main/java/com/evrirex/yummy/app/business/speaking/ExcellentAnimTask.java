/*
 * Posted to the UI thread by SpeakingActivity, it parses the excellent SVGA asset and passes the
 * result to ExcellentLoadCallback, which reaches the activity and onFinish through this task.
 */
package com.evrirex.yummy.app.business.speaking;

import com.opensource.svgaplayer.SVGAParser;

class ExcellentAnimTask implements Runnable {

    final SpeakingActivity activity;
    final Runnable onFinish;

    ExcellentAnimTask(final SpeakingActivity activity, final Runnable onFinish) {
        this.activity = activity;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        new SVGAParser(activity).parse("native_anim/speaking_excellent.svga",
                new ExcellentLoadCallback(this));
    }
}
