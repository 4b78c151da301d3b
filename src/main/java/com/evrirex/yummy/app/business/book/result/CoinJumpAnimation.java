/*
 * Second step of each coin's chain: over 33 ms it lifts the coin 20 dp and sets alpha and scale to
 * 0.8, then chains CoinRiseAnimation.
 */
package com.evrirex.yummy.app.business.book.result;

import com.evrirex.yummy.app.util.ViewUtils;

class CoinJumpAnimation implements Runnable {
    final CoinSoundAnimation parent;

    CoinJumpAnimation(CoinSoundAnimation coinSoundAnimation) {
        this.parent = coinSoundAnimation;
    }

    @Override
    public void run() {
        this.parent.view.animate().y(this.parent.view.getY() - ViewUtils.dpToPx(20.0F)).alpha(0.8F).scaleX(0.8F).scaleY(0.8F).setDuration(33L).withEndAction(new CoinRiseAnimation(this)).start();
    }
}
