/*
 * Used for one block of a split download: writes the ranged response body into the shared file
 * starting at this block's start offset, then returns a DownloadChunk that describes the block's
 * total size, position, count and byte range. Each block therefore lands at its own place in the
 * file, whatever order the blocks finish in.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;

import java.io.File;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

class BlockDownloadMapper implements Function<ResponseBody, DownloadChunk> {
    final DownloadHelper downloader;
    final File file;
    final long startOffset;
    final String url;
    final long endOffset;
    final long totalSize;
    final int blockIndex;
    final int blockCount;

    BlockDownloadMapper(DownloadHelper downloader, File file, long startOffset, String url, long endOffset, long totalSize, int blockIndex, int blockCount) {
        this.downloader = downloader;
        this.file = file;
        this.startOffset = startOffset;
        this.url = url;
        this.endOffset = endOffset;
        this.totalSize = totalSize;
        this.blockIndex = blockIndex;
        this.blockCount = blockCount;
    }

    @Override
    public DownloadChunk apply(ResponseBody responseBody) throws Exception {
        boolean writeToFileStatus = downloader.writeBodyToFile(file, responseBody, startOffset);
        // A failed write is only logged. The chunk is still returned, so the merged stream goes on
        // and the block still counts toward completion.
        if (!writeToFileStatus) {
            YMLog.debug("DownloadHelper", "download url {} from {} to {} ->writeResponseBodyToDisk:{}", url, startOffset, endOffset, writeToFileStatus);
        }
        return new DownloadChunk(totalSize, blockIndex, blockCount, startOffset, endOffset);
    }
}
