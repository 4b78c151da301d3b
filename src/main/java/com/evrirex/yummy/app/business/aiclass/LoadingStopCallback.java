/*
 * Stop listener set by showCoinLoading: when loading stops it halts the ClassManager downloader,
 * logs, and passes the stored coin count to handleCoinResult.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.log.YMLog;

class LoadingStopCallback implements ClassLoadingView.OnStopListener {
    final ClassInitActivity activity;
    final int coinCount;

    LoadingStopCallback(ClassInitActivity activity, int coinCount) {
        this.activity = activity;
        this.coinCount = coinCount;
    }

    @Override public void onStop() {
        ClassManager.getInstance().stopDownloader();
        YMLog.info("ClassInitActivity", "onStop");
        activity.handleCoinResult(coinCount);
    }
}
