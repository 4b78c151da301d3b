/*
 * Passes download events from the Beta library to UpgradeActivity, refreshing its labels through
 * updateBtn and moving its progress bar; each callback returns at once for a null task.
 */
package com.evrirex.yummy.app.business.upgrade;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

class UpgradeDownloadListener implements DownloadListener {

    final UpgradeActivity activity;

    UpgradeDownloadListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(DownloadTask task) {
        if (task == null) {
            return;
        }

        activity.updateBtn(task);

        // updateBtn runs first, so on a complete status the bar is already hidden when its
        // progress is set to the saved length.
        activity.progressBar.setProgress((int) task.getSavedLength());
    }

    @Override
    public void onFailed(DownloadTask task, int code, String msg) {
        if (task == null) {
            return;
        }

        activity.updateBtn(task);
        // This overwrites the label updateBtn just set, so the forced button reads "failed" until
        // the next status change.
        activity.compelButton.setText("failed");
    }

    @Override
    public void onReceive(DownloadTask task) {
        if (task == null) {
            return;
        }

        activity.updateBtn(task);

        // The bar's maximum is reset only when the reported total differs from the current one;
        // progress then follows the saved length.
        if (activity.progressBar.getMax() != task.getTotalLength()) {
            activity.progressBar.setMax((int) task.getTotalLength());
        }
        activity.progressBar.setProgress((int) task.getSavedLength());
    }
}
