/*
 * Completes ResultFlowersDropView.playAnimation. It puts the parsed animation on the view,
 * installs the view's no-op step callback and starts playback from frame 0. A parse failure is
 * only logged.
 */
package com.evrirex.yummy.app.common.svga;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.evrirex.yummy.app.log.YMLog;

class FlowersDropLoadCallback implements SVGAParser.ParseCompletion {
    final ResultFlowersDropView view;

    FlowersDropLoadCallback(ResultFlowersDropView v) {
        this.view = v;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        view.setImageDrawable(drawable);
        view.setCallback(view.stepCallback);
        view.stepToFrame(0, true);
    }

    @Override
    public void onError() {
        YMLog.info("ResultMonkeyView", "decode error...");
    }
}
