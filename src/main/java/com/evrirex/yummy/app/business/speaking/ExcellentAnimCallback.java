/*
 * Ends the excellent animation: once the single-loop playback started by ExcellentLoadCallback
 * finishes, it hides excellentView and runs the onFinish handed to ExcellentAnimTask, while pause,
 * step and repeat events are ignored.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

class ExcellentAnimCallback implements SVGACallback {

    final ExcellentLoadCallback loadCallback;

    ExcellentAnimCallback(final ExcellentLoadCallback loadCallback) {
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
