/*
 * When the loading view reports a stop, this listener stops the shared downloader through
 * ClassManager and then has the owning ClassInitActivity load resources from its intent again.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.log.YMLog;

class ClassInitStopListener implements ClassLoadingView.OnStopListener {

    final ClassInitActivity activity;

    ClassInitStopListener(ClassInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        YMLog.info("ClassInitActivity", "onStop");
        ClassManager.getInstance().stopDownloader();
        this.activity.loadResourceFromIntent();
    }
}
