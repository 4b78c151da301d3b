/*
 * Writes the round count as "current/total" into the activity's progress text, e.g. "3/10".
 * SpeakingProgressListener posts it to the UI thread.
 */
package com.evrirex.yummy.app.business.speaking;

class ScoreTextUpdateTask implements Runnable {
    final SpeakingProgressListener owner;
    final int current;
    final int total;
    ScoreTextUpdateTask(SpeakingProgressListener owner, int current, int total) {
        this.owner = owner;
        this.current = current;
        this.total = total;
    }

    public void run() {
        owner.panel.activity.progressText.setText(this.current + "/" + this.total);
    }
}
