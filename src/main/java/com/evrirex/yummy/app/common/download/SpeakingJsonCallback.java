/*
 * Receives the result of the speaking outline JSON download started by
 * SpeakingResDownloader.downloadJson. On success it records the file path on the downloader,
 * creates a .history marker so later calls skip the download, reports success and runs the next
 * step. On failure it notifies the downloader and sends three failure reports.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.io.File;
import java.io.IOException;

class SpeakingJsonCallback implements DownloadHelper.DownloadCallback {
    final SpeakingResDownloader downloader;
    final File jsonFile;
    final File historyFile;
    final String url;
    final Runnable callback;

    SpeakingJsonCallback(SpeakingResDownloader downloader, File jsonFile, File historyFile,
                         String url, Runnable callback) {
        this.downloader = downloader;
        this.jsonFile = jsonFile;
        this.historyFile = historyFile;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Byte progress is not forwarded for the JSON stage.
     */
    @Override
    public void onProgress(long p, long t) {

    }

    @Override
    public void onComplete(float progress, long downloadId) {
        downloader.jsonFilePath = jsonFile.getPath();
        YMLog.debug("SpeakingResDownloader", "json file download finish.");

        try {
            // The marker is created only after the download completes, so an interrupted download
            // leaves none and is fetched again. A failed create is only printed, and the chain
            // still continues.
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
        YMLog.error("SpeakingResDownloader", e, "speaking json script download error,url = {}", this.url);
        StatisticsUtil.reportSkyDownloadError(1, this.url, e.toString());
        StatisticsUtil.reportCourseDownload(false, e.toString(), this.url);
        Integer pathType = ClassManager.getInstance().getEnterModuleType();
        StatisticsUtil.reportEnterClassFailed(pathType, 200, downloader.moduleRefLid, downloader.scheduleRefLid, "download json");
    }
}
