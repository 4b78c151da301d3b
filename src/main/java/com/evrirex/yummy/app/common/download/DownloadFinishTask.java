/*
 * Tells the manager's listener that a downloader finished, then continues the manager's download
 * chain whether or not a listener was attached.
 */
package com.evrirex.yummy.app.common.download;

class DownloadFinishTask implements Runnable {
    final ResDownloadManager manager;
    final BaseResDownloader downloader;

    DownloadFinishTask(ResDownloadManager manager, BaseResDownloader downloader) {
        this.manager = manager;
        this.downloader = downloader;
    }

    @Override
    public void run() {
        if (this.manager.listener != null) {
            this.manager.listener.onDownloadFinished(downloader);
            // The listener is detached after one finish, so later background downloads no longer
            // post events to it.
            this.manager.listener = null;
        }
        this.manager.beginNextDownloaderIfNeed(downloader);
    }
}
