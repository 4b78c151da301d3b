/*
 * Removes a finished one-shot SVGA star view from the activity's star layer. When the coin
 * animation has isNext set, it then tells the activity the award slot finished, passing the coin
 * count. Step, repeat and pause events are ignored.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

class SvgaCleanupCallback implements SVGACallback {

    final SvgaLoadListener2 owner;
    final SVGAImageView view;

    SvgaCleanupCallback(SvgaLoadListener2 owner, SVGAImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onFinished() {
        // Removal comes first, so the view is removed even when isNext is false.
        this.owner.context.activity.starAnimLayout.removeView(this.view);
        CoinAnimListener context = this.owner.context;
        if (context.isNext) {
            context.activity.onAwardSlotFinished(context.coinCount);
        }
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onPause() {

    }
}
