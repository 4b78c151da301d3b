/*
 * Parse completion used by initAward. It shows the parsed box animation, installs the step
 * listener, holds one still frame and signals onBoxReady.
 */
package com.evrirex.yummy.app.common.svga;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class AwardBoxLoadCallback implements SVGAParser.ParseCompletion {
    final AwardBoxView view;

    AwardBoxLoadCallback(AwardBoxView v) {
        this.view = v;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        view.setImageDrawable(drawable);
        view.setCallback(view.stepListener);
        if (view.awardEnabled) {
            // A 0..0 segment stops on its first step, because frame 0 already reaches endFrame.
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
