package com.evrirex.yummy.app.business.aiclass;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Receives the parsed monkey-loading SVGA for ClassLoadingView and shows it, either playing or, in
 * static mode, held on its final frame.
 */
class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    final ClassLoadingView view;

    SvgaLoadCallback(ClassLoadingView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable dr = new SVGADrawable(videoItem);
        view.svgaLoading.setImageDrawable(dr);
        if (view.isStatic) {
            int size = videoItem.getFrames();
            // The index is the frame count minus one, so a 30-frame file stops at frame 29. The
            // false argument means the animation does not play from there.
            view.svgaLoading.stepToFrame(size - 1, false);
        } else {
            view.svgaLoading.startAnimation();
        }
    }

    @Override
    public void onError() {

    }
}
