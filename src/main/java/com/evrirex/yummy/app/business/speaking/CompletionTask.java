/*
 * Reports the end of a round to the activity, saying which round it was and whether it was the
 * last one.
 */
package com.evrirex.yummy.app.business.speaking;

class CompletionTask implements Runnable {
    final SpeakingActivity activity;
    final int value;
    final int expected;
    final Runnable callback;

    CompletionTask(SpeakingActivity activity, int value, int expected, Runnable runnable) {
        this.activity = activity;
        this.value = value;
        this.expected = expected;
        this.callback = runnable;
    }

    public void run() {
        // Only the final round hands over the completion callback
        if (this.value == this.expected) {
            this.activity.playRoundFinish(this.value, true, this.callback);
        } else {
            this.activity.playRoundFinish(this.value, false, null);
        }
    }
}
