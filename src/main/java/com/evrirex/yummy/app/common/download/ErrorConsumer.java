/*
 * Logs a failed download with its URL and passes the throwable to the callback's onError when a
 * callback is set.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {
    final DownloadHelper downloader;
    final String url;
    final DownloadHelper.DownloadCallback listener;

    ErrorConsumer(DownloadHelper downloader, String url, DownloadHelper.DownloadCallback listener) {
        this.downloader = downloader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        YMLog.error("DownloadHelper", throwable, "url download error,url={}.", url);
        throwable.printStackTrace();
        if (listener != null) {
            listener.onError(throwable);
        }
    }
}
