/*
 * Completes ResultMonkeyView.loadAnimation by showing the parsed monkey animation and installing
 * its step callback, without starting playback; playIntro or playSegment starts it. Parse failures
 * go to the Android log.
 */
package com.evrirex.yummy.app.common.svga;

import android.util.Log;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class MonkeyResultLoadCallback implements SVGAParser.ParseCompletion {
    final ResultMonkeyView view;

    MonkeyResultLoadCallback(ResultMonkeyView v) {
        this.view = v;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        view.setImageDrawable(drawable);
        view.setCallback(view.stepCallback);
    }

    @Override
    public void onError() {
        Log.e("MonkeyResultLoadCallback", "Failed to parse monkey animation");
    }
}
