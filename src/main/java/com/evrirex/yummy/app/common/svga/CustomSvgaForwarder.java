/*
 * Installed by CustomSvgaLoadCallback after a successful parse. It reads view.listener on every
 * event, so a listener set by a later loadSvga receives the events, and a null listener drops
 * them.
 */
package com.evrirex.yummy.app.common.svga;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Passes each player event to the view's current listener.
 */
class CustomSvgaForwarder implements SVGACallback {
    final CustomSVGAImageView view;

    CustomSvgaForwarder(CustomSVGAImageView v) {
        this.view = v;
    }

    @Override
    public void onStep(int i, double v) {
        if (view.listener != null) {
            view.listener.onStep(i, v);
        }
    }

    @Override
    public void onRepeat() {
        if (view.listener != null) {
            view.listener.onRepeat();
        }
    }

    @Override
    public void onFinished() {
        if (view.listener != null) {
            view.listener.onFinished();
        }
    }

    @Override
    public void onPause() {
        if (view.listener != null) {
            view.listener.onPause();
        }
    }
}
