/*
 * Reacts to the end of a course outline JSON download. On completion it records the file path on
 * the downloader, has the downloader load its engine tree nodes, writes the history marker and
 * runs the optional callback. On error it shows a message and reports both a download failure and
 * an enter-class failure. This path never retries.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.io.File;

class JsonDownloadListener implements DownloadHelper.DownloadCallback {

    private static final String TAG = "AIRoomResDownloader";

    final AiRoomResDownloader downloader;

    final File jsonFile;

    final File historyFile;

    final String url;

    final Runnable callback;

    JsonDownloadListener(AiRoomResDownloader downloader, File jsonFile,
                         File historyFile, String url, Runnable callback) {
        this.downloader = downloader;
        this.jsonFile = jsonFile;
        this.historyFile = historyFile;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onProgress(long progress, long totalByteSize) {

    }

    @Override
    public void onComplete(float speed, long interval) {
        // jsonPath is assigned before loadEngineTreeNodes is called.
        downloader.jsonPath = jsonFile.getPath();
        downloader.loadEngineTreeNodes();
        YMLog.debug(TAG, "json file download finish.");
        // A failure to create the marker is only logged. Success is still reported and the
        // callback still runs.
        try {
            historyFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            YMLog.error(TAG, e, "jsonHistoryFile.createNewFile");
        }
        StatisticsUtil.reportCourseDownload(true, "", this.url);
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void onError(Throwable t) {
        downloader.notifyError("下载课件大纲失败，请退出重试");
        // Passes source type 1 here, where the courseware listener passes 2 and the video listener
        // passes 3.
        StatisticsUtil.reportSkyDownloadError(1, url, t.toString());
        StatisticsUtil.reportCourseDownload(false, t.toString(), this.url);
        Integer enterModuleType = ClassManager.getInstance().getEnterModuleType();
        StatisticsUtil.reportEnterClassFailed(enterModuleType, 200, downloader.moduleRefLid, downloader.scheduleRefLid, "download json");
        YMLog.error(TAG, t, "json download error,url = {}", this.url);
    }
}
