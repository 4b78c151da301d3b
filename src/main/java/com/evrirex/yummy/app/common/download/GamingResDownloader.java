/*
 * Downloads and unpacks the game courseware zip for one schedule module. start() marks the
 * downloader RUNNING and schedules a fetch task on an RxJava IO worker. That task calls
 * downloadCourseware, which reuses an unpacked copy when its .history marker exists, or else
 * starts a DownloadHelper whose callback unpacks the zip and writes the marker. pause() cancels
 * the helper and the worker, and lock guards status, the helper and the worker across these
 * threads.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class GamingResDownloader extends BaseResDownloader {
    String coursewareResource = null;

    /**
     * Shared with CoursewareDownloadCallback as the count of unpack retries, and reset to 0 on
     * success.
     */
    int retryCount = 0;
    Object lock = new Object();
    private DownloadHelper coursewareDownloader = null;

    final void performGameEnter() {
        YMLog.debug("GamingResDownloader", "performGameEnter...");
        if (listener != null) {
            listener.onDownloadEnough(this);
        } else {
            YMLog.info("GamingResDownloader", "game enter ...ResDownloadListener is null...");
        }
    }

    /**
     * Status becomes FINISHED only when a listener is attached; without one, only a log line is
     * written.
     */
    final void performGameDownloadFinish() {
        YMLog.debug("GamingResDownloader", "performGameDownloadFinish...");
        if (listener != null) {
            status = ResDownloaderStatus.FINISHED;
            YMLog.debug("GamingResDownloader", "下载完成>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            listener.onDownloadFinished(this);
        } else {
            YMLog.info("GamingResDownloader", "download finish ...mResDownloadListener is null...");
        }
    }

    @Override
    public void pause() {
        synchronized (lock) {
            if (status == ResDownloaderStatus.RUNNING) {
                status = ResDownloaderStatus.PAUSE;
                YMLog.debug("GamingResDownloader", "下载暂停>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            }
            if (coursewareDownloader != null) {
                coursewareDownloader.cancel();
                coursewareDownloader = null;
            }
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }

        }
    }

    io.reactivex.Scheduler.Worker disposable;

    @Override
    public void start() {
        synchronized (lock) {
            status = ResDownloaderStatus.RUNNING;
            YMLog.debug("GamingResDownloader", "下载开始>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            // Reuses a worker left from a previous start; pause() and a completed fetch task set
            // it back to null.
            if (disposable == null) {
                disposable = io.reactivex.schedulers.Schedulers.io().createWorker();
            }
            // CoursewareFetchTask captures this worker in its constructor, so the task must be
            // built after disposable is assigned.
            disposable.schedule(new CoursewareFetchTask(this));
        }
    }


    void downloadCourseware(String coursewareResource, Runnable onReady) {
        final String downloadUrl = coursewareResource;
        YMLog.debug("GamingResDownloader", "downloadCourseware start,url:{},retry count = {}", coursewareResource, retryCount);

        File savePath = new File(CoursePaths.getGamePath(scheduleRefLid) + "/" + UrlUtils.getFileName(coursewareResource));
        final String unzipDir = savePath.getParent() + "/courseware";
        final File historyFile = new File(savePath.getParent(), savePath.getName() + ".history");
        // The marker file, not the zip, decides whether the cached courseware is used.
        if (!historyFile.exists()) {
            try {
                FileUtil.deleteRecursively(unzipDir, false);
            } catch (IOException e) {
                e.printStackTrace();
                YMLog.error("GamingResDownloader", e, "delete history file error.");
            }
            notifyProgress(0.1f);
            YMLog.debug("GamingResDownloader", "courseware is not exist,will to download...");

            // Checking status and starting the helper under the lock means a concurrent pause()
            // either runs first, so nothing starts, or runs afterwards and cancels the helper it
            // finds.
            synchronized (lock) {
                if (status == ResDownloaderStatus.RUNNING) {
                    coursewareDownloader = new DownloadHelper();
                    coursewareDownloader.download(coursewareResource, savePath, new CoursewareDownloadCallback(this, savePath, unzipDir, historyFile, onReady, coursewareResource, downloadUrl));
                } else {
                    StatisticsUtil.reportDownloadNotRunningStatus(status);
                }
            }
        } else {
            YMLog.debug("GamingResDownloader", "courseware is exist,no download...");
            //课件已经下载完成了，直接回调进度
            notifyProgress((double) 0.9f + 0.01f * (new Random().nextInt(10)));
            onReady.run();
        }
        YMLog.debug("GamingResDownloader", "end");
    }

    /**
     * Calls the listener directly on whichever thread reports the progress.
     */
    void notifyProgress(double progress) {
        if (listener != null) {
            listener.onProgress(this, progress);
        }
    }
}
