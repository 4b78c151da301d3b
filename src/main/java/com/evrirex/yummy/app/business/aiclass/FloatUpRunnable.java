/*
 * First stage of the coin animation: in 33ms the view rises 20dp, fades to 80% opacity and shrinks
 * to 80% scale, then BounceStartRunnable continues from that position.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.util.ViewUtils;

class FloatUpRunnable implements Runnable {
    final CoinFlyAnimation item;

    FloatUpRunnable(CoinFlyAnimation item) {
        this.item = item;
    }

    @Override
    public void run() {
        // With the next two stages the chain takes 33 + 167 = 200ms before the star fly-in starts.
        item.view.animate()
                .y(item.view.getY() - ViewUtils.dpToPx(20.0F))
                .alpha(0.8f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(33L)
                .withEndAction(new BounceStartRunnable(FloatUpRunnable.this))
                .start();
    }
}
