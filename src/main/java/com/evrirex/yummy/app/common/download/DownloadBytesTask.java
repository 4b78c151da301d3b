/*
 * Forwards a downloaded byte count to the manager's listener on the main thread, skipping it if
 * the listener was cleared after the task was posted.
 */
package com.evrirex.yummy.app.common.download;

class DownloadBytesTask implements Runnable {
    final ResDownloadManager manager;
    final long bytes;

    DownloadBytesTask(ResDownloadManager manager, long bytes) {
        this.manager = manager;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onDownloadedBytes(bytes);
        }
    }
}
