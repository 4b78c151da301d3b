/*
 * Limits an SVGA animation by counting its repeats in holder.frameCount. The count lives on the
 * holder, so it persists across callbacks. Pause and step events are ignored.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.evrirex.yummy.app.log.YMLog;

/**
 * Counts animation repeats, and on the third repeat calls imageView.stopAnimation().
 */
class SvgaRepeatCallback implements SVGACallback {
    
    final SvgaPlayCallback holder;
    final SVGAImageView imageView;
    
    SvgaRepeatCallback(SvgaPlayCallback holder, SVGAImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }
    
    @Override
    public void onPause() {
    }
    
    @Override
    public void onFinished() {
        YMLog.debug(
                "AIClassActivity",
                "\u6492\u661f\u661f\u56de\u8c03,,,,,,,,onFinished() execute!!!"
        );
        // Resetting here lets the next playback count its repeats from zero again.
        holder.frameCount = 0;
    }
    
    @Override
    public void onRepeat() {
        YMLog.debug("AIClassActivity", "\u6492\u661f\u661f\u56de\u8c03,,,,,,,,onRepeat() execute!!!");
        
        // Starting from a count of 0, the first repeat makes it 1 and the second makes it 2. The
        // third repeat stops the view without incrementing.
        if (holder.frameCount > 1) {
            imageView.stopAnimation();
        } else {
            holder.frameCount++;
        }
    }
    
    @Override
    public void onStep(int frame, double percentage) {
    }
}
