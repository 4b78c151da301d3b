/*
 * Handles one video archive taken from a shared queue of pending downloads. Progress is turned
 * into an overall figure from the downloader's pendingCount and the current queue size. A
 * completed archive is unzipped beside itself, marked with a history file and deleted, and the
 * downloader then moves to the next queue entry. If unzipping or marking fails, the local files
 * are cleared and retryItem is pushed back onto the front of the queue, up to three retries
 * counted through the downloader's retryCount. A download error stops the chain with an error
 * report.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;

class VideoDownloadListener implements DownloadHelper.DownloadCallback {

    private static final String TAG = "AIRoomResDownloader";

    final AiRoomResDownloader downloader;

    final LinkedBlockingDeque queue;

    final String url;

    final File videoFile;

    final File historyFile;

    final String unzipDir;

    final androidx.core.util.Pair retryItem;

    VideoDownloadListener(AiRoomResDownloader downloader, LinkedBlockingDeque queue, String url,
                          File videoFile, File historyFile, String unzipDir, androidx.core.util.Pair retryItem) {
        this.downloader = downloader;
        this.queue = queue;
        this.url = url;
        this.videoFile = videoFile;
        this.historyFile = historyFile;
        this.unzipDir = unzipDir;
        this.retryItem = retryItem;
    }

    @Override
    public void onProgress(long progress, long totalByteSize) {
        // The second argument is pendingCount minus the items still queued. For example,
        // pendingCount 5 with 2 items left passes 3, and 400 of 1000 bytes gives a file fraction
        // of 0.4.
        downloader.updateProgress(downloader.pendingCount, downloader.pendingCount - queue.size(), progress * 1.0 / totalByteSize);
    }

    @Override
    public void onError(Throwable t) {
        downloader.notifyError("下载视频资源失败，请退出重试");
        YMLog.error(TAG, t, "video download error,url = {}", url);
        StatisticsUtil.reportSkyDownloadError(3, this.url, t.toString());
        StatisticsUtil.reportCourseDownload(false, t.toString(), this.url);
        Integer enterModuleType = ClassManager.getInstance().getEnterModuleType();
        StatisticsUtil.reportEnterClassFailed(enterModuleType, 200, downloader.moduleRefLid, downloader.scheduleRefLid, "download video");
    }

    @Override
    public void onComplete(float speed, long interval) {
        try {
            YMLog.debug(TAG, "download onSuccess,url={}", url);
            // The archive is extracted into its own parent directory, not into unzipDir. unzipDir
            // is only used when clearing files before a retry.
            ZipUtil.unzip(videoFile.getPath(), videoFile.getParent());
            YMLog.debug(TAG, "unzip success,url={}", url);
            historyFile.createNewFile();
            // The archive is removed only after the marker has been created.
            videoFile.delete();
            downloader.retryCount = 0;
            StatisticsUtil.reportCourseDownload(true, "", this.url);

            // The next queue entry is started only on success. An exception thrown from this call
            // also falls into the retry branch below.
            downloader.downloadNext(queue);
        } catch (Exception e) {
            if (videoFile != null) {
                YMLog.debug(TAG, "fill unzip error,filePath={},url={},trycount={}", videoFile.getAbsolutePath(), url, downloader.retryCount);
            }
            YMLog.error(TAG, e, "video download faild,url = {},trycound={}", url, downloader.retryCount);
            // The counter is incremented before the check, so after a reset the first three
            // failures retry and the fourth gives up.
            downloader.retryCount++;
            if (downloader.retryCount <= 3) { // 没超过3次，继续下载视频

                if (videoFile != null && videoFile.exists()) {

                    videoFile.delete();
                    YMLog.debug(TAG, "courseware delete success...");
                }
                if (historyFile != null && historyFile.exists()) {
                    historyFile.delete();
                    YMLog.debug(TAG, "courseware history delete success...");
                }

                File unZipDirFile = new File(unzipDir);
                if (unZipDirFile.exists() && unZipDirFile.isDirectory()) {
                    try {
                        FileUtil.deleteRecursively(unZipDirFile.getPath(), true);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                // Putting retryItem back at the front makes the failed video the very next
                // download, rather than sending it to the end of the queue.
                queue.addFirst(retryItem);
                downloader.downloadNext(queue);
            } else { // 超过3次，不再重试
                downloader.notifyError("下载视频资源失败，请退出重试！！！");
                YMLog.debug(TAG, "downloadNext download finish already try 3 times...");
                // On this exhausted path downloadNext is not called, so the remaining items stay
                // in the queue.
                StatisticsUtil.reportSkyUnzipError(3, this.url, e.toString());
                StatisticsUtil.reportCourseDownload(false, e.toString(), this.url);
                Integer enterModuleType = ClassManager.getInstance().getEnterModuleType();
                StatisticsUtil.reportEnterClassFailed(enterModuleType, 201, downloader.moduleRefLid, downloader.scheduleRefLid, "unzip video");
            }
        }
    }
}
