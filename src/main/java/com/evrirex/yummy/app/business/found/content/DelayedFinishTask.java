package com.evrirex.yummy.app.business.found.content;

/**
 * Runs shortly after the last file has downloaded, once the finish mark has shown: the resource
 * check then finds res.json and every page file, and switches the screen to listen and read.
 */
class DelayedFinishTask implements Runnable {
    final BookActivity activity;

    DelayedFinishTask(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The screen may have been left during the delay.
        if (activity.isFinishing() || activity.presenter == null) {
            return;
        }
        activity.presenter.checkLocalResources(activity, activity.book);
    }
}
