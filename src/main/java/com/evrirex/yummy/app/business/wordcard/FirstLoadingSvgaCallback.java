package com.evrirex.yummy.app.business.wordcard;

import android.view.View;

import com.evrirex.yummy.app.common.svga.CustomSvgaListener;
import com.evrirex.yummy.app.log.YMLog;

/**
 * The word-time animation of the first loading screen plays once while the cards download. The
 * cards replace the loading screen when both the download and the spoken tip are done, not when
 * this animation ends.
 */
class FirstLoadingSvgaCallback extends CustomSvgaListener.CustomSvgaListenerAdapter {
    final LoadingAnimatorListener listener;

    FirstLoadingSvgaCallback(LoadingAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        listener.activity.loadingSvgaView.setVisibility(View.VISIBLE);
        listener.activity.loadingSvgaView.setLoops(1);
        listener.activity.loadingSvgaView.startAnimation();
    }

    @Override
    public void onFinished() {
        YMLog.debug("WordCardActivity", "first loading svga finished");
    }
}
