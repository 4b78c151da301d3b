/*
 * A delayed step of a coin burst that passes the burst's count, sound flag and fly delay on to the
 * activity's receive-coin animation.
 */
package com.evrirex.yummy.app.business.book.result;

class CoinFlyRunnable implements Runnable {
    final CoinBurstRunnable parent;

    CoinFlyRunnable(CoinBurstRunnable coinBurstRunnable) {
        this.parent = coinBurstRunnable;
    }

    @Override
    public void run() {
        this.parent.activity.performReceiveGoldCoinAnimator(this.parent.count, this.parent.withSound, this.parent.flyDelay);
    }
}
