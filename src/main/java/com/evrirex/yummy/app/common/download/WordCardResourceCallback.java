/*
 * Completes the word-card resource zip stage. Progress is scaled into 0.1 to 1.0 through
 * reportProgress. A finished zip is unpacked and marked with its .history file before the finish
 * step runs. An unpack failure deletes the zip, marker and output directory and fetches the zip
 * again until the retry limit. Transfer errors and a final unpack failure notify the downloader
 * and send failure reports.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ZipUtil;

import java.io.File;
import java.io.IOException;

class WordCardResourceCallback implements DownloadHelper.DownloadCallback {
    final WordCardResDownloader downloader;
    final File zipFile;
    final String outputDir;
    final File historyFile;
    final Runnable callback;
    final String url;
    final String resourceUrl;

    WordCardResourceCallback(WordCardResDownloader downloader, File zipFile, String outputDir,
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
        YMLog.debug("WordCardResDownloader", "wordCard download progress,p={},t={}", p, t);
        // For p=30 of t=60 bytes, this reports 0.1 + 0.9 * 0.5 = 0.55; 0.1 is what
        // WordCardResourceStep reports before the zip starts.
        downloader.reportProgress(0.1 + 0.9 * (p * 1.0 / t));
    }

    @Override
    public void onError(Throwable e) {
        downloader.notifyError("下载课件资源失败，请退出重试");
        YMLog.error("WordCardResDownloader", e, "wordCard resource download error,url = {}", this.resourceUrl);
        StatisticsUtil.reportSkyDownloadError(2, this.resourceUrl, e.toString());
        StatisticsUtil.reportCourseDownload(false, e.toString(), this.url);
        Integer pathType = ClassManager.getInstance().getEnterModuleType();
        StatisticsUtil.reportEnterClassFailed(pathType, 200, downloader.moduleRefLid, downloader.scheduleRefLid, "download wordCard");
    }

    @Override
    public void onComplete(float progress, long downloadId) {
        YMLog.debug("WordCardResDownloader", "wordCard download finish.");
        try {
            ZipUtil.unzip(zipFile.getPath(), outputDir);
            // The marker is written only after a successful unpack.
            historyFile.createNewFile();
            YMLog.debug("WordCardResDownloader", "wordCard unzip finish. src:{},outPath:{}", zipFile.getPath(), outputDir);
            // The finish step runs inside the try and before retryCount resets, so an exception it
            // throws also counts as a failed unpack.
            callback.run();
            downloader.retryCount = 0;
            StatisticsUtil.reportCourseDownload(true, "", url);
        } catch (Exception e) {
            e.printStackTrace();
            downloader.retryCount += 1;
            // retryCount is reset only on success, so the first three consecutive failures each
            // retry and the fourth reports the error; at most four unpacks are tried.
            if (downloader.retryCount > 3) {                    //wordCard download filed
                downloader.notifyError("下载课件资源失败，请退出重试！！！");
                StatisticsUtil.reportSkyUnzipError(2, this.resourceUrl, e.toString());
                StatisticsUtil.reportCourseDownload(false, e.toString(), this.url);
                Integer pathType = ClassManager.getInstance().getEnterModuleType();
                StatisticsUtil.reportEnterClassFailed(pathType, 201, downloader.moduleRefLid, downloader.scheduleRefLid, "unzip wordCard");
            } else {        //retry download zip file
                if (zipFile != null && zipFile.exists()) {
                    zipFile.delete();
                    YMLog.debug("WordCardResDownloader", "wordCard delete success...");
                }
                if (historyFile != null && historyFile.exists()) {
                    historyFile.delete();
                    YMLog.debug("WordCardResDownloader", "wordCard history delete success...");
                }
                File outputPath = new File(outputDir);
                if (outputPath.exists() && outputPath.isDirectory()) {
                    try {
                        FileUtil.deleteRecursively(outputPath.getPath(), true);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                // Fetches the zip again through the downloader, passing the same finish callback
                // along.
                downloader.downloadZip(this.url, callback);
            }
        }

    }
}
