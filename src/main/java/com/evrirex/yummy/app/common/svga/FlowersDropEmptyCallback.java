/*
 * Player callback that ignores all four events, so ResultFlowersDropView's animation runs with no
 * segment, loop or end handling of its own.
 */
package com.evrirex.yummy.app.common.svga;

import com.opensource.svgaplayer.SVGACallback;

class FlowersDropEmptyCallback implements SVGACallback {
    final ResultFlowersDropView view;

    FlowersDropEmptyCallback(ResultFlowersDropView v) {
        this.view = v;
    }

    @Override
    public void onStep(int i, double v) {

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
