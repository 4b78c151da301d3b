/*
 * Runs the owning activity's gold-coin receive animation with the burst's count, loop flag and
 * duration, once CoinBurstRunnable posts it.
 */
package com.evrirex.yummy.app.business.aiclass;

class CoinBurstStarter implements Runnable {

    final CoinBurstRunnable burst;

    CoinBurstStarter(final CoinBurstRunnable burst) {
        this.burst = burst;
    }

    @Override
    public void run() {
        burst.activity.performReceiveGoldCoinAnimator(burst.count, burst.loop, burst.duration);
    }

}
