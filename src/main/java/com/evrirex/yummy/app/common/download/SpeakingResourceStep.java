/*
 * Runs after the speaking JSON stage. It reports progress 0.1, then downloads the resource zip
 * with GamingStartTask as its completion step, or finishes at once when no zip URL is set.
 */
package com.evrirex.yummy.app.common.download;

import android.text.TextUtils;

class SpeakingResourceStep implements Runnable {
    final SpeakingJsonStep jsonStep;

    SpeakingResourceStep(SpeakingJsonStep step) {
        this.jsonStep = step;
    }

    @Override
    public void run() {
        this.jsonStep.downloader.notifyProgress(0.1);
        if (!TextUtils.isEmpty(this.jsonStep.downloader.zipUrl)) {
            this.jsonStep.downloader.downloadZip(this.jsonStep.downloader.zipUrl, new GamingStartTask(this));
        } else {
            this.jsonStep.downloader.finishDownload();
        }
    }
}
