/*
 * Once an SVGA file is parsed, wraps it in a drawable, shows it in the loading view's word card
 * image in place of the background, and sets one loop with a finish callback. A static view jumps
 * to the final frame; otherwise the animation plays. Parse errors are ignored.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * VedioLoading加载成功回调监听
 */
class SvgaLoadListener implements SVGAParser.ParseCompletion {

    final ClassLoadingView loadingView;

    SvgaLoadListener(ClassLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        loadingView.wordCardSvg.setImageDrawable(drawable);
        loadingView.wordCardLoadingBg.setVisibility(View.GONE);
        loadingView.wordCardSvg.setVisibility(View.VISIBLE);
        loadingView.wordCardSvg.setLoops(1);
        loadingView.wordCardSvg.setCallback(new SvgaFinishCallback(this));
        if (loadingView.isStatic) {
            // Frames are zero-based, so with 30 frames this steps to index 29 and shows the last
            // image without playing.
            int frame = videoItem.getFrames() - 1;
            loadingView.wordCardSvg.stepToFrame(frame, true);
        } else {
            loadingView.wordCardSvg.startAnimation();
        }

    }

    @Override
    public void onError() {

    }
}
