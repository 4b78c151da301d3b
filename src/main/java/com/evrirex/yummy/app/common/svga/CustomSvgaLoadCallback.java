/*
 * Completes loadSvga. On success it puts the parsed animation on the view, installs the forwarding
 * callback and signals onComplete; on failure it signals onLoadError. It does not start playback
 * itself.
 */
package com.evrirex.yummy.app.common.svga;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class CustomSvgaLoadCallback implements SVGAParser.ParseCompletion {
    final CustomSVGAImageView view;
    final SVGACallback delegate;

    CustomSvgaLoadCallback(CustomSVGAImageView v, SVGACallback cb) {
        this.view = v;
        this.delegate = cb;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        view.setImageDrawable(drawable);
        view.setCallback(delegate);
        if (view.listener != null) {
            view.listener.onComplete();
        }
    }

    @Override
    public void onError() {
        if (view.listener != null) {
            view.listener.onLoadError();
        }
    }
}
