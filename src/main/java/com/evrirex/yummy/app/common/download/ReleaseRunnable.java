package com.evrirex.yummy.app.common.download;

class ReleaseRunnable implements Runnable {
        final CoursewareFetchTask task;

        ReleaseRunnable(CoursewareFetchTask task) {          this.task = task;
        }

        /**
         * Calls stop before release on the task's downloader, in that order.
         */
        public void run() {
            this.task.downloader.stop();
            this.task.downloader.release();
        }
    }
