package com.evrirex.yummy.app.business.aiclass;

class CountdownTextUpdater implements Runnable {
    final CountdownTimerTask timerTask;

    CountdownTextUpdater(CountdownTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // Shows "00:0" followed by the remaining seconds, so 3 is shown as 00:03.
        timerTask.activity.waitTimeText.setText("00:0" + timerTask.activity.countdownSeconds);
    }
}
