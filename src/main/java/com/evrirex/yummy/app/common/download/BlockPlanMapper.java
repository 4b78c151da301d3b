/*
 * Turns a total length into the set of range downloads for one file and merges them into a single
 * DownloadChunk stream. A length of -1 selects one whole-file download. Otherwise the file is
 * split either into downloader.retryLimit equal blocks or into fixed 307200-byte blocks.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class BlockPlanMapper implements Function<Long, ObservableSource<DownloadChunk>> {
    final DownloadHelper downloader;
    final String url;
    final File file;

    BlockPlanMapper(DownloadHelper downloader, String url, File file) {
        this.downloader = downloader;
        this.url = url;
        this.file = file;
    }

    @Override
    public ObservableSource<DownloadChunk> apply(Long totalSize) throws Exception {
        List<ObservableSource<DownloadChunk>> chunks = new ArrayList<>();
        //=-1,不支持部分下载
        if (totalSize == -1) {
            chunks.add(downloader.downloadFile(url, file));
        } else {
            int blocks;
            // 手动指定块数分割
            if (downloader.retryLimit != -1) {
                long chunk = totalSize / downloader.retryLimit;
                for (int i = 1; i <= downloader.retryLimit; i++) {
                    long startOffset = (i - 1) * chunk;
                    long endOffset;
                    if (i == downloader.retryLimit) {
                        endOffset = totalSize - 1;
                    } else {
                        endOffset = i * chunk - 1;
                    }
                    chunks.add(downloader.downloadRange(url, totalSize, downloader.retryLimit, i, startOffset, endOffset, file));
                }
                YMLog.debug("DownloadHelper", "will download url={},total size is {},the block count manual is {}", url, totalSize, downloader.retryLimit);
            }
            // 自由块分
            else {
                // Example: 700,000 bytes gives ceil(2.28) = 3 blocks: 0-307199, 307200-614399 and
                // 614400-699999. A size of 0 forces a single block.
                blocks = (int) Math.ceil(totalSize * 1.0 / 307200.0);
                if (blocks <= 0) {
                    blocks = 1;
                }
                for (int i = 1; i <= blocks; i++) {

                    long startOffset = (i - 1) * 307200;
                    long endOffset;
                    if (i == blocks) {
                        endOffset = totalSize - 1;
                    } else {
                        endOffset = i * 307200 - 1;
                    }
                    chunks.add(downloader.downloadRange(url, totalSize, blocks, i, startOffset, endOffset, file));
                }
                YMLog.debug("DownloadHelper", "will download url={},total size is {},the block count is {}", url, totalSize, blocks);

            }
        }

        // Requests at most five blocks at once, and any block's error is delayed until all the
        // other blocks have finished.
        return Observable.mergeDelayError(chunks, 5);
    }
}
