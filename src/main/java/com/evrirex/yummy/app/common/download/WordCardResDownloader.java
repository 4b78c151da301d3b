/*
 * Downloads word-card resources for one schedule and module: a JSON file and a zip archive, each
 * stored under a name built from the MD5 hex of its URL. start() marks the downloader RUNNING and
 * schedules a step on an RxJava IO worker. pause() turns RUNNING into PAUSE, cancels the in-flight
 * DownloadHelper and disposes the worker. A history file beside each download marks it as done,
 * and its presence skips the network. status, currentTask and subscription are changed under one
 * lock, so start, pause and new downloads are serialized.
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

public class WordCardResDownloader extends BaseResDownloader {

    protected static final String TAG = "WordCardResDownloader";

    String resourceUrl = null;
    String resourceKey = null;

    private boolean started = false;

    io.reactivex.Scheduler.Worker subscription;

    String jsonPath = null;

    private DownloadHelper currentTask = null;
    /**
     * Each download checks status and creates currentTask while holding this lock, so a pause
     * cannot slip in between the check and the new task.
     */
    Object lock = new Object();

    int retryCount = 0;

    final void onDownloadEnough() {
        YMLog.debug(TAG, "onDownloadEnough...");
        if (listener != null) {
            listener.onDownloadEnough(this);
        }
    }

    /**
     * Status becomes FINISHED and the listener is notified only when a listener is attached;
     * otherwise the call only logs.
     */
    final void performFinish() {
        YMLog.debug(TAG, "performWordCardResDownloadFinish...");
        if (listener != null) {
            status = ResDownloaderStatus.FINISHED;
            YMLog.debug(TAG, "下载完成>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            listener.onDownloadFinished(this);
        }
    }

    @Override
    public void pause() {
        synchronized(lock) {
            // Only a RUNNING downloader becomes PAUSE, and any other status is kept. The current
            // task and the worker are released in either case.
            if (status == ResDownloaderStatus.RUNNING) {
                status = ResDownloaderStatus.PAUSE;
                YMLog.debug(TAG, "下载暂停>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            }
            if (currentTask != null) {
                currentTask.cancel();
                currentTask = null;
            }
            if (subscription != null) {
                subscription.dispose();
                subscription = null;
            }
        }
    }

    public String getJsonPath() {
        return jsonPath;
    }

    @Override
    public void start() {
        //   启动开关
        synchronized (lock) {
            status = ResDownloaderStatus.RUNNING;
            YMLog.debug(TAG, "下载开始>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            // pause sets a disposed worker to null, so the next start creates a fresh IO worker
            // instead of scheduling on the disposed one.
            if (subscription == null) {
                subscription = io.reactivex.schedulers.Schedulers.io().createWorker();
            }
            subscription.schedule(new WordCardJsonStep(this));
        }
    }

    void downloadJson(String url, Runnable callback) {
        YMLog.debug(TAG, "start,url:{}", url);

        // The same URL always maps to the same 32-character name, so a repeated request finds its
        // earlier file and marker.
        String jsonFileName = WordCardResDownloader.md5Hex(url);
        String filePath = CoursePaths.getModuleDirPath(scheduleRefLid, moduleRefLid) + File.separator + jsonFileName + ".json";
        File jsonFile = new File(filePath);

        // 判断json.history文件是否存在，如果存在，就不调用下面的下载逻辑，直接返回
        File jsonHistoryFile = new File(jsonFile.getPath() + ".history");
        // A present marker means the JSON was already fetched. jsonPath is set and the callback
        // runs on the calling thread without taking the lock.
        if (jsonHistoryFile.exists()) {
            jsonPath = jsonFile.getPath();
            callback.run();
            return;
        }
        synchronized (lock) {
            // When the status is not RUNNING, nothing is downloaded and the callback is not run;
            // only the status is reported.
            if (status == ResDownloaderStatus.RUNNING) {
                // 开始下载课件json
                currentTask = new DownloadHelper();
                currentTask.download(url, jsonFile, new WordCardJsonCallback(this, jsonFile, jsonHistoryFile, url, callback));
            } else {
                StatisticsUtil.reportDownloadNotRunningStatus(status);
            }
        }
        YMLog.debug(TAG, "end");
    }


    void downloadZip(final String urls, Runnable callback) {


        String fileName = WordCardResDownloader.md5Hex(urls);
        String workCardPath = CoursePaths.getWordCardResourcePath(scheduleRefLid, moduleRefLid);
        String zipPath = workCardPath + "/" + fileName + ".zip";
        final File zipFile = new File(zipPath);
        // The unzip target is the zip's own directory, so the extracted files land next to the
        // archive and its marker.
        String unzipPath = zipFile.getParent();
        // 下载资源
        final File unzipHistoryFilePath = new File(zipFile.getParent(), zipFile.getName() + ".history");
        if (unzipHistoryFilePath.exists()) {
            YMLog.debug(TAG, "wordCard is exist,no download...");
            callback.run();
        } else { // wordCard不存在，去远程下载
            try {
                // Without a marker, the directory is cleared first. A failure while clearing it is
                // only printed, and the download goes ahead.
                FileUtil.deleteRecursively(unzipPath, false);
            } catch (IOException e) {
                e.printStackTrace();
            }

            YMLog.debug(TAG, "wordCard is not exist,will to download...");
            // From here on, speed samples are routed to this downloader, replacing whatever
            // listener the monitor had before.
            DownloadSpeedMonitor.getInstance().setListener(new WordCardProgressCallback(this));

            synchronized (lock) {
                // 上课过程中开始下载wordCard资源，拿到currentTask，pause要用，强制退出要停止
                if (status == ResDownloaderStatus.RUNNING) {
                    currentTask = new DownloadHelper();
                    currentTask.download(urls, zipFile, new WordCardResourceCallback(this, zipFile, unzipPath, unzipHistoryFilePath, callback, urls, urls));
                } else {
                    StatisticsUtil.reportDownloadNotRunningStatus(status);
                }
            }
        }
        YMLog.debug(TAG, "end");
    }


    void reportProgress(double progress) {
        if (listener != null) {
            YMLog.debug(TAG, "wordCard resource download progress ={}", progress);
            listener.onProgress(this, progress);
        }
    }


    public static String md5Hex(String value) {

        // Null or empty input yields an empty name instead of a hash.
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(value.getBytes());
            StringBuilder builder = new StringBuilder();

            for (byte b : digest) {
                // Masking with 0xFF maps negative bytes to 0–255 before the hex conversion. For
                // example, byte -1 gives "ff", and byte 10 gives "a", which is padded below to
                // "0a".
                String p = Integer.toHexString(b & 0xFF);
                if (p.length() == 1) {
                    p = "0" + p;
                }
                builder.append(p);
            }

            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, and again returns an empty string.
        return "";
    }
}
