/*
 * SVGA player view that loads an animation from a path or URL and plays frame ranges. loadSvga
 * stores the listener and parses the source; the load callback then shows the animation and
 * installs a forwarder that relays player events to that listener.
 */
package com.evrirex.yummy.app.common.svga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.utils.SVGARange;

public class CustomSVGAImageView extends SVGAImageView {

    public CustomSVGAImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSVGAImageView(Context context) {
        super(context);
    }

    CustomSvgaListener listener;

    public void stopPlayback() {
        super.stopAnimation();
    }

    public void loadSvga(String url, final CustomSvgaListener listener) {
        this.listener = listener;
        CustomSvgaForwarder cb = new CustomSvgaForwarder(this);
        SVGAParser parser = new SVGAParser(this.getContext());
        parser.parse(url, new CustomSvgaLoadCallback(this, cb));
    }

    public void playFrames(int startFrame, int endFrame) {
        // SVGARange takes a start and a length, so frames 10..12 give a length of 3. A single
        // frame or an end before the start yields a length below 2.
        int totalFrame = endFrame - startFrame + 1;
        if(totalFrame < 2) {
           // fewer than two frames: nothing to play
            return;
        } else {
            startAnimation(new SVGARange(startFrame, totalFrame), false);
        }
    }


}
