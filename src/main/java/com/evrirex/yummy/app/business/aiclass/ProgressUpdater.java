package com.evrirex.yummy.app.business.aiclass;

import android.view.View;

/**
 * Applies a download percentage to the loading view on the UI thread.
 */
class ProgressUpdater implements Runnable {
    final ClassLoadingView view;
    final int progress;

    ProgressUpdater(ClassLoadingView view, int progress) {
        this.view = view;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Level 0 uses its own percentage text, made visible here. Other levels fill the progress
        // bar and its label; for example, 42 is shown as 42%.
        if (view.courseLevel == 0) {
            view.progressText.setVisibility(View.VISIBLE);
            view.progressText.setText(progress + "%");
        } else {
            view.progressBar.setProgress(progress);
            view.speedPercentText.setText(progress + "%");
        }
    }
}
