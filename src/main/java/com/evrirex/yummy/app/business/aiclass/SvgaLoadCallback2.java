/*
 * Shows a parsed SVGA animation in the activity's image view: the entity becomes a drawable,
 * playback starts, and the supplied callback is attached. Parse errors are ignored, which leaves
 * the view unchanged.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaLoadCallback2 implements SVGAParser.ParseCompletion {
    
    final AIClassActivity activity;
    final SVGACallback callback;
    
    SvgaLoadCallback2(AIClassActivity activity, SVGACallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        activity.svgaImageView.setImageDrawable(drawable);
        activity.svgaImageView.startAnimation();
        activity.svgaImageView.setCallback(callback);
    }
    
    @Override
    public void onError() {
    }
}
