/*
 * Posted to the UI thread by SpeakingActivity, it parses the good-job SVGA asset and passes the
 * result, together with this task, to GoodjobLoadCallback.
 */
package com.evrirex.yummy.app.business.speaking;

import com.opensource.svgaplayer.SVGAParser;

class GoodjobAnimTask implements Runnable {

    final SpeakingActivity activity;
    final Runnable onFinish;

    GoodjobAnimTask(SpeakingActivity activity, Runnable onFinish) {
        this.activity = activity;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        new SVGAParser(activity).parse("native_anim/speaking_goodjob.svga",
                new GoodjobLoadCallback(this));
    }
}
