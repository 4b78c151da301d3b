/*
 * Handles the outcome of one courseware archive download for AiRoomResDownloader. On success it
 * unzips the archive into unzipDir, creates the history marker file, runs the caller's callback
 * and resets the downloader's shared retryCount. A network error shows an error message and
 * reports statistics, with no retry. A failure during unzip or marker creation wipes the archive,
 * the marker and the unzip directory, then asks the downloader to fetch the courseware again until
 * the shared counter passes three.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ZipUtil;

import java.io.File;
import java.io.IOException;

class CoursewareDownloadListener implements DownloadHelper.DownloadCallback {

    private static final String TAG = "AIRoomResDownloader";

    final AiRoomResDownloader downloader;

    final File coursewareFile;

    final String unzipDir;

    /**
     * Marker file created only after a successful unzip, and deleted before a retry.
     */
    final File historyFile;

    final Runnable callback;

    final String resourceTag;

    final String url;

    CoursewareDownloadListener(AiRoomResDownloader downloader, File coursewareFile,
                               String unzipDir, File historyFile,
                               Runnable callback, String resourceTag, String url) {
        this.downloader = downloader;
        this.coursewareFile = coursewareFile;
        this.unzipDir = unzipDir;
        this.historyFile = historyFile;
        this.callback = callback;
        this.resourceTag = resourceTag;
        this.url = url;
    }

    @Override
    public void onProgress(long progress, long totalByteSize) {
        long progressSegment = 20L / totalByteSize;
    }

    @Override
    public void onError(Throwable t) {
        downloader.notifyError("下载课件资源失败，请退出重试");
        StatisticsUtil.reportSkyDownloadError(2, url, t.toString());
        StatisticsUtil.reportCourseDownload(false, t.toString(), resourceTag);
        // The download-error path reports code 200, while the exhausted-retry path below reports
        // 201, each with its own reason string.
        Integer enterModuleType = ClassManager.getInstance().getEnterModuleType();
        StatisticsUtil.reportEnterClassFailed(enterModuleType, 200, downloader.moduleRefLid, downloader.scheduleRefLid, "download coursewareResource");
        YMLog.error(TAG, t, "courseware download error,url = {}", this.url);
    }

    @Override
    public void onComplete(float speed, long interval) {
        YMLog.debug(TAG, "courseware download finish." + "totalByteSize = " + interval);
        try {
            if (coursewareFile != null && coursewareFile.exists()) {
                YMLog.debug(TAG, "courseware download finish." + "fileSize = " + coursewareFile.length());
            }
            // Any exception from the unzip or the marker creation jumps to the retry branch, so
            // the callback and the success report run only after both steps succeed.
            ZipUtil.unzip(coursewareFile.getPath(), unzipDir);
            historyFile.createNewFile();
            YMLog.debug(TAG, "courseware unzip finish. src:{},outPath:{}", this.coursewareFile.getPath(), unzipDir);
            this.callback.run();
            // retryCount lives on the downloader, so resetting it here gives the next resource a
            // fresh retry budget.
            downloader.retryCount = 0;
            StatisticsUtil.reportCourseDownload(true, "", this.resourceTag);
        } catch (Exception e2) {
            YMLog.error(TAG, e2, "coursewareResource download filed,url = {}，mResourceDownloadRetryCount = {}", url, downloader.retryCount);
            // The counter is incremented before the check. Starting from 0, the first three
            // failures (values 1 to 3) retry, and the fourth failure (value 4) gives up.
            downloader.retryCount++;
            if (downloader.retryCount <= 3) {
                // Deleting the partial archive, the marker and the unzip directory first makes the
                // next attempt start from an empty state instead of reusing a damaged file.
                if (coursewareFile != null && coursewareFile.exists()) {
                    coursewareFile.delete();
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
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                // Restarts the courseware download through the downloader with the same tag and
                // callback.
                downloader.downloadCourseware(this.resourceTag, this.callback);
            } else {
                downloader.notifyError("下载课件资源失败，请退出重试！！！");
                YMLog.debug(TAG, "courseware download finish already try 3 times...");
                StatisticsUtil.reportSkyUnzipError(2, this.resourceTag, e2.toString());
                StatisticsUtil.reportCourseDownload(false, e2.toString(), this.resourceTag);
                Integer enterModuleType = ClassManager.getInstance().getEnterModuleType();
                StatisticsUtil.reportEnterClassFailed(enterModuleType, 201, downloader.moduleRefLid, downloader.scheduleRefLid, "unzip coursewareResource");
            }
        }
    }
}
