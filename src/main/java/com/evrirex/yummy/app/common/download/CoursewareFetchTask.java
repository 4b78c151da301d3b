package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.FileUtil;

/**
 * Runs on the downloader's worker. It resolves the courseware URL, or reports an error when the
 * response carries no resource.
 */
class CoursewareFetchTask implements Runnable {
    final GamingResDownloader downloader;
    /** The worker that start() scheduled this step on. */
    final io.reactivex.Scheduler.Worker worker;

    CoursewareFetchTask(GamingResDownloader downloader) {
        this.downloader = downloader;
        this.worker = downloader.disposable;
    }

    @Override
    public void run() {
        if (downloader.data == null || downloader.data.resource == null) {
            YMLog.info("GamingResDownloader", "data resource error...");
            downloader.notifyError("课件资源地址为空");
            // Leftover extracted courseware is removed so a stale copy is not reused. A failed
            // delete is only logged.
            try {
                    FileUtil.deleteRecursively(CoursePaths.getGamePath(downloader.scheduleRefLid) + "courseware", true);
            } catch (Exception e) {
                YMLog.debug("GamingResDownloader","courseWare delete failed error = " + e.toString());
            }
            return;
        }
        downloader.coursewareResource = downloader.data.resource.coursewareResource;
        downloader.downloadCourseware(downloader.coursewareResource, new ReleaseRunnable(this));
        // The worker is released once downloadCourseware returns, so the next start creates a
        // fresh one; under the lock and only while it is still this task's worker, so one that
        // start() built after a pause keeps its task.
        synchronized (downloader.lock) {
            if (downloader.disposable == worker) {
                downloader.disposable.dispose();
                downloader.disposable = null;
            }
        }
    }
}
