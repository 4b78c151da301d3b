package com.evrirex.yummy.app.business.aiclass;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGA playback callback that ends the loading screen when the animation finishes, by calling the
 * stop listener of the ClassLoadingView reached through SvgaLoadListener. Step, pause and repeat
 * events are ignored.
 */
class SvgaFinishCallback implements SVGACallback {
    final SvgaLoadListener loadCallback;

    SvgaFinishCallback(SvgaLoadListener loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        if (loadCallback.loadingView.stopListener != null) {
            loadCallback.loadingView.stopListener.onStop();
        }
    }

    @Override
    public void onRepeat() {

    }
}
