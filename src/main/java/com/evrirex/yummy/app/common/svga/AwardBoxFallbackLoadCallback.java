/*
 * Parse completion used by setAwardCount. It puts the parsed animation on the view, installs the
 * view's step listener and holds a still frame: frame 0 when awards are enabled, frame 1
 * otherwise. It then tells the listener the box is ready, and it ignores parse errors.
 */
package com.evrirex.yummy.app.common.svga;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class AwardBoxFallbackLoadCallback implements SVGAParser.ParseCompletion {
    final AwardBoxView view;

    AwardBoxFallbackLoadCallback(AwardBoxView v) {
        this.view = v;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        view.setImageDrawable(drawable);
        view.setCallback(view.stepListener);
        if (view.awardEnabled) {
            view.playSegment(0, 0, 0, 0, false);
        } else {
            view.playSegment(0, 1, 0, 1, false);
        }
        if (view.listener != null) {
            view.listener.onBoxReady(view);
        }
    }

    @Override
    public void onError() {

    }
}
