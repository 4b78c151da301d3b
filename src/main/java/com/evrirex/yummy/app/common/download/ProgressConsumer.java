/*
 * Receives each finished chunk, counts it and forwards that running count to the callback as
 * progress. When the count reaches the chunk's getIndex() value, the download is treated as done.
 * A temp file is renamed to the target file and completion is reported with a speed, unless the
 * downloader was cancelled, in which case the temp file is deleted.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;

import java.io.File;

import io.reactivex.functions.Consumer;

class ProgressConsumer implements Consumer<DownloadChunk> {
    final DownloadHelper downloader;
    final DownloadHelper.DownloadCallback listener;
    final File tempFile;
    final File targetFile;

    ProgressConsumer(DownloadHelper downloader, DownloadHelper.DownloadCallback listener, File tempFile, File targetFile) {
        this.downloader = downloader;
        this.listener = listener;
        this.tempFile = tempFile;
        this.targetFile = targetFile;
    }

    @Override
    public void accept(DownloadChunk chunk) throws Exception {
        if (chunk == null) {
            YMLog.debug("DownloadHelper", "download accept,status null");
        }
        // failureCount is used here as the running number of chunks received, and it is shared
        // with the DownloadHelper.
        downloader.failureCount += 1;
        if (listener != null) {
            listener.onProgress(downloader.failureCount, chunk.getIndex());
            // Completion is decided only by this equality, so the file becomes final only after
            // enough chunks have arrived.
            if (downloader.failureCount == chunk.getIndex()) {
                if (downloader.cancelled == false) {
                    // The rename happens before onComplete, so the callback sees the final file in
                    // place.
                    tempFile.renameTo(targetFile);
                    long time = System.currentTimeMillis() - downloader.startTime;
                    YMLog.debug("DownloadHelper", "speed time:" + time + "ms");
                    // The completion carries a speed in KB/s. Example: 1,048,576 bytes in
                    // 2000 ms gives 1024/2000*1000 = 512.
                    float speed = chunk.getTotal() / 1024f / (1f * time);
                    listener.onComplete(speed * 1000, chunk.getTotal());
                } else {
                    if (tempFile != null && tempFile.exists()){
                        tempFile.delete();
                    }
                }
            }
        }

    }
}
