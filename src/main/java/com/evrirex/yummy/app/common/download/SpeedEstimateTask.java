/*
 * Runnable that samples the monitor's average download speed and asks the downloader for a wait
 * time for the given resources. It then installs a ProgressForwarder so that later speed samples
 * reach the downloader's listener.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;

import java.util.List;

class SpeedEstimateTask implements Runnable {

    private static final String TAG = "AIRoomResDownloader";

    final AiRoomResDownloader downloader;

    final List resources;

    SpeedEstimateTask(AiRoomResDownloader downloader, List resources) {
        this.downloader = downloader;
        this.resources = resources;
    }

    @Override
    public void run() {
        float avgSpeed = DownloadSpeedMonitor.getInstance().getAverageSpeed();
        long minTime = downloader.calculateWaitTime(avgSpeed, resources);
        DownloadSpeedMonitor.getInstance().setListener(new ProgressForwarder(this));
        // startTime becomes minTime × avgSpeed × 1024, truncated to a long. For example, avgSpeed
        // 2.5 and minTime 4 give 10240.
        downloader.startTime = (long) (minTime * avgSpeed * 1024);
        YMLog.debug(TAG, "loadLessonResourece->avgSpeed={},minTime={}", avgSpeed, minTime);
        // Drops the pending timeout once the estimate is taken; a second run is a no-op.
        downloader.disposeTimeoutScheduler();
    }
}
