/*
 * Carries an error, its retryable flag and its message from a downloader's thread to the manager's
 * listener on the main thread; if the listener is null by the time the task runs, the error is
 * dropped.
 */
package com.evrirex.yummy.app.common.download;

class DownloadErrorTask implements Runnable {
    final ResDownloadManager manager;
    final BaseResDownloader downloader;
    final boolean retryable;
    final String message;

    DownloadErrorTask(ResDownloadManager manager, BaseResDownloader downloader, boolean retryable, String message) {
        this.manager = manager;
        this.downloader = downloader;
        this.retryable = retryable;
        this.message = message;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onError(downloader, retryable, message);
        }
    }
}
