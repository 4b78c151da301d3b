/*
 * Adapts a callback that may be null into a DownloadHelper.DownloadCallback. Progress, error and
 * completion events are each passed to the delegate with the same arguments. When no delegate was
 * supplied, the event is silently dropped.
 */
package com.evrirex.yummy.app.common.download;

class DownloadListenerWrapper implements DownloadHelper.DownloadCallback {

    final AiRoomResDownloader downloader;

    final DownloadHelper.DownloadCallback delegate;

    DownloadListenerWrapper(AiRoomResDownloader downloader, DownloadHelper.DownloadCallback delegate) {
        this.downloader = downloader;
        this.delegate = delegate;
    }

    @Override
    public void onProgress(long progress, long totalByteSize) {
        DownloadHelper.DownloadCallback pos = delegate;
        if (pos != null) {
            pos.onProgress(progress, totalByteSize);
        }
    }

    @Override
    public void onError(Throwable t) {
        DownloadHelper.DownloadCallback pos = delegate;
        if (pos != null) {
            pos.onError(t);
        }
    }

    @Override
    public void onComplete(float speed, long interval) {
        DownloadHelper.DownloadCallback pos = delegate;
        if (pos != null) {
            pos.onComplete(speed, interval);
        }
    }
}
