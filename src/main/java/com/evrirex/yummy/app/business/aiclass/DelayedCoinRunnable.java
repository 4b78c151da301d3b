/*
 * Posted by ClassInitActivity; when run it stops the ClassManager downloader, then passes the
 * stored coin count to handleCoinResult.
 */
package com.evrirex.yummy.app.business.aiclass;

class DelayedCoinRunnable implements Runnable {
    final ClassInitActivity activity;
    final int coinCount;

    DelayedCoinRunnable(ClassInitActivity activity, int coinCount) {
        this.activity = activity;
        this.coinCount = coinCount;
    }

    @Override public void run() {
        ClassManager.getInstance().stopDownloader();
        activity.handleCoinResult(coinCount);
    }
}
