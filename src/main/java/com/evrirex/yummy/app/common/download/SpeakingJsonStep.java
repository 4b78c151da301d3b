package com.evrirex.yummy.app.common.download;

import android.text.TextUtils;

class SpeakingJsonStep implements Runnable {
    final SpeakingResDownloader downloader;

    SpeakingJsonStep(SpeakingResDownloader downloader) {
        this.downloader = downloader;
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

        // Cleared after each run so the next start() builds a new one.
        if (downloader.disposable != null) {
            downloader.disposable.dispose();
            downloader.disposable = null;
        }
    }
}
