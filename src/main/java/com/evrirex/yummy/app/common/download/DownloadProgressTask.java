/*
 * Hands a downloader's progress value to the manager's listener on the main thread, doing nothing
 * when the listener was cleared between posting and running.
 */
package com.evrirex.yummy.app.common.download;

class DownloadProgressTask implements Runnable {
    final ResDownloadManager manager;
    final BaseResDownloader downloader;
    final double progress;

    DownloadProgressTask(ResDownloadManager manager, BaseResDownloader downloader, double progress) {
        this.manager = manager;
        this.downloader = downloader;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onProgress(downloader, progress);
        }
    }
}
