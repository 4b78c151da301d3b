package com.evrirex.yummy.app.common.download;

class ReleaseRunnable implements Runnable {
        final CoursewareFetchTask task;

        ReleaseRunnable(CoursewareFetchTask task) {          this.task = task;
        }

        /**
         * Signals enter before finish on the task's downloader, in that order.
         */
        public void run() {
            this.task.downloader.performGameEnter();
            this.task.downloader.performGameDownloadFinish();
        }
    }
