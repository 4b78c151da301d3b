/*
 * Plays a named flower animation from the native_anim assets. playAnimation creates a no-op step
 * callback and starts parsing; the load callback then shows the animation and plays it from frame
 * 0.
 */
package com.evrirex.yummy.app.common.svga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

public class ResultFlowersDropView extends SVGAImageView {

    SVGACallback stepCallback;

    private int startFrame = 0;
    private int endFrame = 0;

    private boolean looping = false;

    public ResultFlowersDropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResultFlowersDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultFlowersDropView(Context context) {
        super(context);
    }

    public void playAnimation(String name) {

        // Created before parsing because the load callback installs stepCallback on the view.
        stepCallback = new FlowersDropEmptyCallback(this);

        SVGAParser parser = new SVGAParser(getContext());
        // A name such as flowers_drop resolves to native_anim/flowers_drop.svga.
        parser.parse("native_anim/" + name + ".svga", new FlowersDropLoadCallback(this));
    }
}
