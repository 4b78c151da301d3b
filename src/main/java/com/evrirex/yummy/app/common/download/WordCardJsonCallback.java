/*
 * Receives the result of the word-card outline JSON download. On success it stores the file path
 * in the downloader's jsonPath, creates the .history marker, reports success and runs the next
 * step. On failure it notifies the downloader with an error message and sends three failure
 * reports tagged "download json".
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.io.File;
import java.io.IOException;

class WordCardJsonCallback implements DownloadHelper.DownloadCallback {
    final WordCardResDownloader downloader;
    final File jsonFile;
    final File historyFile;
    final String url;
    final Runnable callback;

    WordCardJsonCallback(WordCardResDownloader downloader, File jsonFile, File historyFile,
                         String url, Runnable callback) {
        this.downloader = downloader;
        this.jsonFile = jsonFile;
        this.historyFile = historyFile;
        this.url = url;
        this.callback = callback;
    }

    /**
     * No byte progress is reported for the JSON stage.
     */
    @Override
    public void onProgress(long p, long t) {

    }

    @Override
    public void onComplete(float progress, long downloadId) {
        downloader.jsonPath = jsonFile.getPath();
        YMLog.debug("WordCardResDownloader", "json file download finish.");

        // The marker follows the finished download, so an interrupted transfer leaves none. A
        // failed create is only printed, and the chain continues.
        try {
            historyFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        StatisticsUtil.reportCourseDownload(true, "", url);
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void onError(Throwable e) {
        downloader.notifyError("下载课件大纲失败，请退出重试");
        YMLog.error("WordCardResDownloader", e, "wordCard json script download error,url = {}", this.url);
        StatisticsUtil.reportSkyDownloadError(1, this.url, e.toString());
        StatisticsUtil.reportCourseDownload(false, e.toString(), this.url);
        Integer pathType = ClassManager.getInstance().getEnterModuleType();
        StatisticsUtil.reportEnterClassFailed(pathType, 200, downloader.moduleRefLid, downloader.scheduleRefLid, "download json");
    }
}
