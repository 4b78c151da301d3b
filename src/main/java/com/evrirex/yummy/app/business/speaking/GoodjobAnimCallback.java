/*
 * Finishes the good-job animation: when its one-loop playback ends it hides excellentView, the
 * same view the excellent animation uses, and runs the onFinish given to GoodjobAnimTask.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

class GoodjobAnimCallback implements SVGACallback {

    final GoodjobLoadCallback loadCallback;

    GoodjobAnimCallback(GoodjobLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onFinished() {
        loadCallback.animTask.activity.excellentView.setVisibility(View.GONE);
        loadCallback.animTask.onFinish.run();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onRepeat() {

    }
}
