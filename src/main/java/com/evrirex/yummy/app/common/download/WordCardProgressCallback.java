/*
 * Passes each speed sample from DownloadSpeedMonitor to the listener's onDownloadedBytes during
 * the word-card download, dropping it when no listener is set.
 */
package com.evrirex.yummy.app.common.download;

class WordCardProgressCallback implements DownloadSpeedMonitor.SpeedListener {
    final WordCardResDownloader downloader;

    WordCardProgressCallback(WordCardResDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onSpeed(long speed) {
        if (downloader.listener != null) {
            downloader.listener.onDownloadedBytes(speed);
        }
    }
}
