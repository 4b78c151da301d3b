package com.evrirex.yummy.app.business.aiclass;

import java.util.TimerTask;

/**
 * One tick of the wait countdown, run on a timer thread. It lowers the activity's seconds counter
 * and posts a text update, or, once the counter goes below zero, cancels the timer and posts
 * CountdownFinisher.
 */
class CountdownTimerTask extends TimerTask {
    final AIClassActivity activity;

    CountdownTimerTask(AIClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        // For example, starting from 1 the next tick shows 00:00, and the tick after that reaches
        // -1 and ends the countdown.
        if (activity.countdownSeconds >= 0) {
            activity.runOnUiThread(new CountdownTextUpdater(this));
        } else {
            if (activity.waitTimer != null) {
                activity.waitTimer.cancel();
                activity.waitTimer = null;
            }
            activity.runOnUiThread(new CountdownFinisher(this));
        }
    }
}
