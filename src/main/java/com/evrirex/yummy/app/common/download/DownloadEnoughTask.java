/*
 * Delivers onDownloadEnough for one downloader to the manager's listener from the main-thread
 * worker. The listener is read when the task runs, so if it was cleared meanwhile nothing is
 * delivered.
 */
package com.evrirex.yummy.app.common.download;

class DownloadEnoughTask implements Runnable {
    final ResDownloadManager manager;
    final BaseResDownloader downloader;

    DownloadEnoughTask(ResDownloadManager manager, BaseResDownloader downloader) {
        this.manager = manager;
        this.downloader = downloader;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onDownloadEnough(downloader);
        }
    }
}
