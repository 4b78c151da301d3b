/*
 * Callbacks that a downloader or ResDownloadManager uses to report bytes, progress, errors with a
 * retryable flag, enough-to-enter and finish.
 */
package com.evrirex.yummy.app.common.download;

public interface ResDownloadListener {

    void onDownloadedBytes(long p);

    void onDownloadFinished(BaseResDownloader aiResDownloader);

    void onProgress(BaseResDownloader aiResDownloader, double p);

    void onError(BaseResDownloader aiResDownloader, boolean b, String errorMsg);

    void onDownloadEnough(BaseResDownloader aiResDownloader);
}
