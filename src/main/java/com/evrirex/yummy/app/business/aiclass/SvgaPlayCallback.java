package com.evrirex.yummy.app.business.aiclass;

import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Turns a parsed SVGA animation into a full-size view on nativeAnimLayout and starts it, handing
 * the view to SvgaRepeatCallback for its playback events. Parse errors are ignored.
 */
class SvgaPlayCallback implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {

    /**
     * Starts at zero and is not changed in this class; SvgaRepeatCallback receives this instance
     * and so can reach it.
     */
    int frameCount;
    final AIClassActivity activity;

    SvgaPlayCallback(AIClassActivity activity) {
        this.activity = activity;
        this.frameCount = 0;
    }

    @Override
    public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem);
        // -1 is MATCH_PARENT, so the animation covers the whole layout; each completed parse adds
        // another view.
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(-1, -1);
        SVGAImageView startImageView = new SVGAImageView(activity);
        activity.nativeAnimLayout.addView(startImageView, imgParams);
        startImageView.setImageDrawable(drawable);
        startImageView.startAnimation();
        startImageView.setCallback(new SvgaRepeatCallback(SvgaPlayCallback.this, startImageView));
    }

    @Override
    public void onError() {

    }
}
