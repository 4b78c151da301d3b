/*
 * Receives DownloadHelper events for one courseware zip fetched by GamingResDownloader. It turns
 * byte counts into progress, unpacks the zip on completion and writes a .history marker that later
 * runs treat as already downloaded. Download failures are reported but not retried here. A failure
 * while unpacking or writing the marker clears the partial files and asks the downloader to fetch
 * again, using the downloader's retryCount as the attempt counter.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ZipUtil;

import java.io.File;
import java.io.IOException;

class CoursewareDownloadCallback implements DownloadHelper.DownloadCallback {
    final GamingResDownloader downloader;
    final File zipFile;
    final String unzipDir;
    final File historyFile;
    final Runnable onReady;
    final String courseUrl;
    final String downloadUrl;

    @Override
    public void onProgress(long p, long t) {
        YMLog.debug("GamingResDownloader", "courseware download progress,p={},t={}", p, t);
        // Maps downloaded bytes onto 0.1 to 0.9 of the overall progress: p 50 of t 100 gives 0.4 +
        // 0.1 = 0.5. The division is float, so a t of zero gives Infinity or NaN rather than an
        // exception.
        float progress = p * 0.8f / t;
        downloader.notifyProgress(0.1f + progress);
    }

    CoursewareDownloadCallback(GamingResDownloader downloader, File zipFile, String unzipDir, File historyFile, Runnable onReady, String courseUrl, String downloadUrl) {
        this.downloader = downloader;
        this.zipFile = zipFile;
        this.unzipDir = unzipDir;
        this.historyFile = historyFile;
        this.onReady = onReady;
        this.courseUrl = courseUrl;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onError(Throwable e) {
        // Network failures only report an error and statistics; no retry is attempted from this
        // path.
        downloader.notifyError("下载课件资源失败，请退出重试");
        YMLog.error("GamingResDownloader", e, "game courseware download error...url = {}", downloadUrl);
        StatisticsUtil.reportSkyDownloadError(2, downloadUrl, e.toString());
        StatisticsUtil.reportCourseDownload(false, e.toString(), courseUrl);
        StatisticsUtil.reportEnterClassFailed(ClassManager.getInstance().getEnterModuleType(), 200, downloader.moduleRefLid, downloader.scheduleRefLid, "download courseware");
    }

    // 下载完成：解压课件并写入 .history 标记文件
    @Override
    public void onComplete(float progress, long totalLen) {
        YMLog.debug("GamingResDownloader", "courseware download finish.");
        try {
            downloader.notifyProgress(0.95f);
            // Unpacking happens before the marker is created, so the marker only appears once the
            // unpacked folder is complete; onReady runs after both.
            ZipUtil.unzip(zipFile.getPath(), unzipDir);
            historyFile.createNewFile();

            YMLog.debug("GamingResDownloader", "courseware unzip finish. src:{},outPath:{}", zipFile.getPath(), unzipDir);
            onReady.run();
            // A success resets the shared counter, so a later failure gets a full set of retries.
            downloader.retryCount = 0;
            StatisticsUtil.reportCourseDownload(true, "", courseUrl);
        } catch (Exception e) {
            YMLog.error("GamingResDownloader", e, "gaming courseware resource download filed,url = {}，mResourceDownloadRetryCount = {}", downloadUrl, (downloader.retryCount));
            downloader.retryCount += 1;
            // The counter is incremented before this check, so up to three fresh downloads follow
            // the first failure; the failure that brings it to 4 reports the error instead.
            if ((downloader.retryCount) <= 3) {
                if (zipFile != null && zipFile.exists()) {
                    zipFile.delete();
                    YMLog.debug("GamingResDownloader", "courseware delete success...");
                }
                if (historyFile != null && historyFile.exists()) {
                    historyFile.delete();
                    YMLog.debug("GamingResDownloader", "courseware history delete success...");
                }

                // Removing the zip, the marker and the unpacked folder makes downloadCourseware
                // take its download branch again, since it checks only the marker.
                File unzipPath = new File(unzipDir);
                if (unzipPath.exists() && unzipPath.isDirectory()) {
                    try {
                        FileUtil.deleteRecursively(unzipPath.getPath(), true);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

                downloader.downloadCourseware(courseUrl, onReady);
            } else {
                downloader.notifyError("下载课件资源失败，请退出重试！！！");
                YMLog.info("GamingResDownloader", "courseware already try 3 times...");
                StatisticsUtil.reportSkyUnzipError(2, downloadUrl, e.toString());
                StatisticsUtil.reportCourseDownload(false, e.toString(), courseUrl);
                StatisticsUtil.reportEnterClassFailed(ClassManager.getInstance().getEnterModuleType(), 201,downloader.moduleRefLid,  downloader.scheduleRefLid, "unzip courseware");
            }
        }
    }
}
