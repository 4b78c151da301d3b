/*
 * Shows a loading percentage on both the progress bar and its label, e.g. 45 sets the bar to 45
 * and the text to "45%".
 */
package com.evrirex.yummy.app.business.speaking;

class ProgressUpdateTask implements Runnable {
    final SpeakingActivity activity;
    final int percent;

    ProgressUpdateTask(SpeakingActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    public void run() {
        this.activity.loadingProgress.setProgress(this.percent);
        this.activity.loadingSpeedText.setText(this.percent + "%");
    }
}
