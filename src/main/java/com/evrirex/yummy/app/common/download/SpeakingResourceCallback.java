/*
 * Handles the end of the speaking resource zip download. Progress is mapped into the 0.1 to 1.0
 * range. A completed zip is unpacked and marked with its .history file before the next step runs.
 * An unpack failure deletes the zip, marker and output directory and downloads again, up to a
 * limit. Transfer errors and the final unpack failure each notify the downloader and send failure
 * reports.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ZipUtil;

import java.io.File;
import java.io.IOException;

class SpeakingResourceCallback implements DownloadHelper.DownloadCallback {
    final SpeakingResDownloader downloader;
    final File zipFile;
    final String outputDir;
    final File historyFile;
    final Runnable callback;
    final String url;
    /**
     * downloadZip passes the same value for url and resourceUrl; url feeds the retry and
     * course-download report, and resourceUrl feeds the logs and error reports.
     */
    final String resourceUrl;

    SpeakingResourceCallback(SpeakingResDownloader downloader, File zipFile, String outputDir,
                             File historyFile, Runnable callback, String url, String resourceUrl) {
        this.downloader = downloader;
        this.zipFile = zipFile;
        this.outputDir = outputDir;
        this.historyFile = historyFile;
        this.callback = callback;
        this.url = url;
        this.resourceUrl = resourceUrl;
    }

    @Override
    public void onProgress(long p, long t) {
        YMLog.debug("SpeakingResDownloader", "courseware download progress,p={},t={}", p, t);
        // For p=50 and t=100, this reports 0.1 + 0.9 * 0.5 = 0.55; 0.1 is what
        // SpeakingResourceStep reports before the zip starts.
        downloader.notifyProgress(0.1 + 0.9 * (p * 1.0 / t));
    }

    @Override
    public void onError(Throwable e) {
        downloader.notifyError("下载课件资源失败，请退出重试");
        YMLog.error("SpeakingResDownloader", e, "speaking resource download error,url = {}", this.resourceUrl);
        StatisticsUtil.reportSkyDownloadError(2, this.resourceUrl, e.toString());
        StatisticsUtil.reportCourseDownload(false, e.toString(), this.url);
        Integer pathType = ClassManager.getInstance().getEnterModuleType();
        StatisticsUtil.reportEnterClassFailed(pathType, 200, downloader.moduleRefLid, downloader.scheduleRefLid, "download courseware");
    }

    @Override
    public void onComplete(float progress, long downloadId) {
        YMLog.debug("SpeakingResDownloader", "speaking Resource download finish.");
        try {
            ZipUtil.unzip(zipFile.getPath(), outputDir);
            // The marker is written only after a successful unpack, so a failed unpack never
            // leaves one behind.
            historyFile.createNewFile();
            YMLog.debug("SpeakingResDownloader", "speaking Resource unzip finish. src:{},outPath:{}", zipFile.getPath(), outputDir);
            // callback runs inside the try and before retryCount is reset, so an exception it
            // throws is handled as a failed unpack too.
            callback.run();
            downloader.retryCount = 0;
            StatisticsUtil.reportCourseDownload(true, "", url);
        } catch (Exception e) {
            YMLog.error("SpeakingResDownloader", e, "speaking Resource download filed,url = {}，mResourceDownloadRetryCount = {}", this.resourceUrl, downloader.retryCount);
            downloader.retryCount += 1;
            // retryCount is reset only on success. Consecutive failures 1, 2 and 3 each trigger
            // another download, and the fourth reports the error, so at most four unpacks run.
            if (downloader.retryCount > 3) {                    //speaking Resource download filed
                downloader.notifyError("下载课件资源失败，请退出重试！！！");
                StatisticsUtil.reportSkyUnzipError(2, this.resourceUrl, e.toString());
                StatisticsUtil.reportCourseDownload(false, e.toString(), this.url);
                Integer pathType = ClassManager.getInstance().getEnterModuleType();
                StatisticsUtil.reportEnterClassFailed(pathType, 201, downloader.moduleRefLid, downloader.scheduleRefLid, "unzip courseware");
            } else {        //retry download zip file
                if (zipFile != null && zipFile.exists()) {
                    zipFile.delete();
                    YMLog.debug("SpeakingResDownloader", "courseware delete success...");
                }
                if (historyFile != null && historyFile.exists()) {
                    historyFile.delete();
                    YMLog.debug("SpeakingResDownloader", "courseware history delete success...");
                }
                File outputPath = new File(outputDir);
                if (outputPath.exists() && outputPath.isDirectory()) {
                    try {
                        FileUtil.deleteRecursively(outputPath.getPath(), true);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                // With no marker present, downloadZip clears the output directory and starts a new
                // transfer only while status is RUNNING.
                downloader.downloadZip(this.url, callback);
            }
        }

    }
}
