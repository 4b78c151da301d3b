/*
 * Forwards round progress to the screen by posting a text update to the UI thread. Right answers
 * are ignored.
 */
package com.evrirex.yummy.app.business.speaking;

class SpeakingProgressListener implements SpeakingRoundManager.ProgressListener {
    final SpeakingPanel panel;

    SpeakingProgressListener(SpeakingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onRightAnswer() {
    }

    @Override
    public void onProgress(int total, int current) {
        // The listener receives total first, while the task takes current first.
        this.panel.activity.runOnUiThread(new ScoreTextUpdateTask(this, current, total));
    }
}
