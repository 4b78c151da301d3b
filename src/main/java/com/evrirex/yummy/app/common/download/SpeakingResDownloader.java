/*
 * Downloads a speaking module's outline JSON and then its resource zip as a chain of Runnables.
 * start() marks the downloader RUNNING and schedules SpeakingJsonStep on an RxJava io worker. That
 * step calls downloadJson, whose callback leads to SpeakingResourceStep and downloadZip. Both
 * download methods skip the network when a .history marker from an earlier success exists. A
 * transfer begins only while status is RUNNING. lock guards status, downloadTask and the worker,
 * so pause() can stop them while a step is starting a transfer.
 */
package com.evrirex.yummy.app.common.download;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SpeakingResDownloader extends BaseResDownloader {
    /**
     * The worker that start() schedules on; SpeakingJsonStep disposes and clears it after running,
     * unless start() has replaced it meanwhile.
     */
    io.reactivex.Scheduler.Worker disposable;

    String jsonUrl = null;
    String zipUrl = null;

    private boolean stopped = false;

    String jsonFilePath = null;

    /**
     * The transfer in flight, kept so pause() can cancel it; each download method replaces it
     * under lock.
     */
    private DownloadHelper downloadTask = null;

    Object lock = new Object();
    /**
     * Counts consecutive failed unzips; SpeakingResourceCallback increments it and resets it to 0
     * on success.
     */
    int retryCount = 0;

    final void notifyStart() {
        if (listener != null) {
            listener.onDownloadEnough(this);
        }
    }

    final void finishDownload() {
        YMLog.debug("SpeakingResDownloader", "performSpeakingDownloadFinish...");
        // Status becomes FINISHED only when a listener is registered.
        if (listener != null) {
            status = BaseResDownloader.ResDownloaderStatus.FINISHED;
            YMLog.debug("SpeakingResDownloader", "下载完成>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            listener.onDownloadFinished(this);
        }
    }

    @Override
    public void pause() {
        // Once status is PAUSE, any download method called before the next start() begins no
        // transfer.
        synchronized (lock) {
            if (status == ResDownloaderStatus.RUNNING) {
                status = ResDownloaderStatus.PAUSE;
                YMLog.debug("SpeakingResDownloader", "下载暂停>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            }
            if (downloadTask != null) {        //TODO: 这里测试中断效果如何
                downloadTask.cancel();
                downloadTask = null;
            }
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
        }
    }

    public String getJsonFilePath() {
        return jsonFilePath;
    }

    void downloadZip(String url, Runnable callback) {
        // 下载课件
        String coursewareKey = md5(url);
        String zipPath = CoursePaths.getResourcePath(scheduleRefLid, moduleRefLid) + "/" + coursewareKey + ".zip";
        File zipFile = new File(zipPath);
        String outputPath = zipFile.getParent();
        // The marker sits beside the zip as <name>.zip.history, and the archive unpacks into the
        // zip's own directory.
        File historyFile = new File(zipFile.getParent(), zipFile.getName() + ".history");
        // history文件存在说明课件已下载解压过，不重复下载课件
        if (!historyFile.exists()) {
            try {
                // Without a marker, the output directory is cleared before the fresh download; a
                // failed delete is only printed.
                FileUtil.deleteRecursively(outputPath, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            YMLog.debug("SpeakingResDownloader", "courseware is not exist,will to download...");
            DownloadSpeedMonitor.getInstance().setListener(new SpeakingProgressCallback(this));
            synchronized (lock) {
                // When not RUNNING, for example after pause(), no transfer starts and callback
                // never runs, so the chain stops until start() runs the JSON step again.
                if (status == ResDownloaderStatus.RUNNING) {
                    downloadTask = new DownloadHelper();
                    downloadTask.download(url, zipFile, new SpeakingResourceCallback(this, zipFile, outputPath, historyFile, callback, url, url));
                } else {
                    StatisticsUtil.reportDownloadNotRunningStatus(status);
                }
            }
        } else {
            YMLog.debug("SpeakingResDownloader", "courseware is exist,no download...");
            // With the marker present, the callback runs at once on the calling thread.
            callback.run();
        }
        YMLog.debug("SpeakingResDownloader", "end");
    }

    @Override
    public void start() {
        synchronized (lock) {
            status = ResDownloaderStatus.RUNNING;
            YMLog.debug("SpeakingResDownloader", "下载开始>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            // An existing worker is reused, so a second start() before the step runs schedules
            // another step on the same worker.
            if (disposable == null) {
                disposable = io.reactivex.schedulers.Schedulers.io().createWorker();
            }
            disposable.schedule(new SpeakingJsonStep(this));
        }
    }

    void notifyProgress(double progress) {
        if (listener != null) {
            listener.onProgress(this, progress);
        }
    }


    void downloadJson(String url, Runnable callback) {
        // 下载离线课件大纲json
        YMLog.debug("SpeakingResDownloader", "start,url:{}", url);
        String jsonKey = md5(url);
        String jsonPath = CoursePaths.getModuleDirPath(scheduleRefLid, moduleRefLid) + "/" + jsonKey + ".json";
        File jsonFile = new File(jsonPath);
        File historyFile = new File(jsonFile.getPath() + ".history");
        if (!historyFile.exists()) {
            synchronized (lock) {
                if (status == ResDownloaderStatus.RUNNING) {
                    downloadTask = new DownloadHelper();
                    downloadTask.download(url, jsonFile, new SpeakingJsonCallback(this, jsonFile, historyFile, url, callback));
                } else {
                    StatisticsUtil.reportDownloadNotRunningStatus(status);
                }
            }
        } else {
            jsonFilePath = jsonFile.getPath();
            callback.run();
            return;
        }
        YMLog.debug("SpeakingResDownloader", "end");
    }

    /**
     * Returns the 32-character lowercase hex MD5 of key's bytes in the platform default charset.
     * It returns an empty string for a null or empty key, or when MD5 is unavailable.
     */
    public static String md5(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        MessageDigest cipher;
        try {
            cipher = MessageDigest.getInstance("MD5");
            byte[] digest = cipher.digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String string = Integer.toHexString(b & 0xff);
                // toHexString drops leading zeros, so byte 0x0a gives "a", which is padded to "0a"
                // to keep two digits per byte.
                if (string.length() == 1) {
                    string = "0" + string;
                }
                sb.append(string);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
