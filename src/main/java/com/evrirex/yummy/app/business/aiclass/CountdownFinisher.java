package com.evrirex.yummy.app.business.aiclass;

/**
 * Runs on the UI thread once the pause countdown drops below zero. If the activity still has a
 * presenter, it resumes playback through it.
 */
class CountdownFinisher implements Runnable {
    final CountdownTimerTask timerTask;

    CountdownFinisher(CountdownTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        if (timerTask.activity.presenter != null) {
            timerTask.activity.presenter.onPlayerStart();
        }
    }
}
