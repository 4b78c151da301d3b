/*
 * Third step of each coin's chain: over 167 ms it moves the coin 15 dp down, which leaves it 5 dp
 * above where the jump began. It ends at full alpha and 0.9 scale, then chains CoinRemoveRunnable.
 */
package com.evrirex.yummy.app.business.book.result;

import com.evrirex.yummy.app.util.ViewUtils;

class CoinRiseAnimation implements Runnable {
    final CoinJumpAnimation parent;

    CoinRiseAnimation(CoinJumpAnimation coinJumpAnimation) {
        this.parent = coinJumpAnimation;
    }

    @Override
    public void run() {
        this.parent.parent.view.animate().y(this.parent.parent.view.getY() + ViewUtils.dpToPx(15.0F)).alpha(1.0F).scaleX(0.9F).scaleY(0.9F).setDuration(167L).withEndAction(new CoinRemoveRunnable(this)).start();
    }
}
