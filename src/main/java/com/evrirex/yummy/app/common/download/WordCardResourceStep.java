/*
 * Runs once the word-card JSON is in place. It reports progress 0.1, then downloads the zip from
 * the URL that WordCardJsonStep stored in resourceKey, with WordCardFinishStep as its completion
 * step. When resourceKey is empty, it finishes at once.
 */
package com.evrirex.yummy.app.common.download;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;

class WordCardResourceStep implements Runnable {
    final WordCardJsonStep jsonStep;

    WordCardResourceStep(WordCardJsonStep step) {
        this.jsonStep = step;
    }

    @Override
    public void run() {
        this.jsonStep.downloader.reportProgress(0.1);
        if (!TextUtils.isEmpty(this.jsonStep.downloader.resourceKey)) {
            YMLog.debug("WordCardResDownloader", "mWordCardResourceZipUrl={}", this.jsonStep.downloader.resourceKey);
            this.jsonStep.downloader.downloadZip(this.jsonStep.downloader.resourceKey, new WordCardFinishStep(this));
        } else {
            this.jsonStep.downloader.performFinish();
        }
    }
}
