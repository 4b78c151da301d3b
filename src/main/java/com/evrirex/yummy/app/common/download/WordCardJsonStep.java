package com.evrirex.yummy.app.common.download;

import android.text.TextUtils;

class WordCardJsonStep implements Runnable {
    final WordCardResDownloader downloader;
    /** The worker that start() scheduled this step on. */
    final io.reactivex.Scheduler.Worker worker;

    WordCardJsonStep(WordCardResDownloader downloader) {
        this.downloader = downloader;
        this.worker = downloader.subscription;
    }

    @Override
    public void run() {
        // Without resource data, the earlier resourceUrl and resourceKey are kept.
        if (this.downloader.data != null && this.downloader.data.resource != null) {
            this.downloader.resourceUrl = this.downloader.data.resource.wordCardJson;
            this.downloader.resourceKey = this.downloader.data.resource.wordCardResourceZip;
        }
        // A missing json URL finishes straight away and skips the zip stage too.
        if (!TextUtils.isEmpty(downloader.resourceUrl)) {
            downloader.downloadJson(downloader.resourceUrl, new WordCardResourceStep(this));
        } else {
            downloader.performFinish();
        }

        // Released and cleared once this step has run, under the lock and only while it is still
        // this step's worker: one that start() built after a pause keeps its step.
        synchronized (downloader.lock) {
            if (downloader.subscription == worker) {
                downloader.subscription.dispose();
                downloader.subscription = null;
            }
        }
    }
}
