package com.evrirex.yummy.app.common.download;

import android.text.TextUtils;

class SpeakingJsonStep implements Runnable {
    final SpeakingResDownloader downloader;
    /** The worker that start() scheduled this step on. */
    final io.reactivex.Scheduler.Worker worker;

    SpeakingJsonStep(SpeakingResDownloader downloader) {
        this.downloader = downloader;
        this.worker = downloader.disposable;
    }

    @Override
    public void run() {
        // Without resource data, the jsonUrl and zipUrl from an earlier run are kept.
        if (this.downloader.data != null && this.downloader.data.resource != null) {
            this.downloader.jsonUrl = this.downloader.data.resource.speakingJson;
            this.downloader.zipUrl = this.downloader.data.resource.speakingResourceZip;
        }

        // An empty json URL finishes at once and skips the zip stage, even when zipUrl is set.
        if (!TextUtils.isEmpty(downloader.jsonUrl)) {
            downloader.downloadJson(downloader.jsonUrl, new SpeakingResourceStep(this));
        } else {
            downloader.finishDownload();
        }

        // Cleared after each run so the next start() builds a new one, under the lock and only
        // while it is still this step's worker: one that start() built after a pause keeps its step.
        synchronized (downloader.lock) {
            if (downloader.disposable == worker) {
                downloader.disposable.dispose();
                downloader.disposable = null;
            }
        }
    }
}
