/*
 * Passes each speed sample from DownloadSpeedMonitor to the owning downloader's
 * ResDownloadListener as downloaded bytes. The listener is read afresh for each sample, and the
 * sample is skipped while no listener is set.
 */
package com.evrirex.yummy.app.common.download;

class ProgressForwarder implements DownloadSpeedMonitor.SpeedListener {

    final SpeedEstimateTask task;

    ProgressForwarder(SpeedEstimateTask task) {
        this.task = task;
    }

    @Override
    public void onSpeed(long speed) {
        ResDownloadListener listener = task.downloader.listener;
        if (listener != null) {
            listener.onDownloadedBytes(speed);
        }
    }
}
