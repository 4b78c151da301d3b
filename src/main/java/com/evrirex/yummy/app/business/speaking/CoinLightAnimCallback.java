/*
 * Runs the callback stored at the top of the owner chain when the coin-light SVGA animation
 * finishes, which ends the star sequence; pause, repeat and step events are ignored.
 */
package com.evrirex.yummy.app.business.speaking;

import com.opensource.svgaplayer.SVGACallback;

class CoinLightAnimCallback implements SVGACallback {
    final CoinLightLoadListener loader;

    CoinLightAnimCallback(CoinLightLoadListener coinLightLoadListener) {
        this.loader = coinLightLoadListener;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        // The callback is optional, so nothing happens at the end when it is null.
        if (this.loader.flyRunnable.owner.owner.owner.owner.callback != null) {
            this.loader.flyRunnable.owner.owner.owner.owner.callback.run();
        }
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }
}
