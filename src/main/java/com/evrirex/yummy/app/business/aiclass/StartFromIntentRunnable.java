/*
 * Delayed step of startLoading: stops the ClassManager downloader, then opens the module described
 * by the activity's launch extras.
 */
package com.evrirex.yummy.app.business.aiclass;

class StartFromIntentRunnable implements Runnable {
    final ClassInitActivity activity;

    StartFromIntentRunnable(ClassInitActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        ClassManager.getInstance().stopDownloader();
        activity.loadResourceFromIntent();
    }
}
