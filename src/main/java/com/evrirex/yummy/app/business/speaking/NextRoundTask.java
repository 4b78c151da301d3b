/*
 * Runs after a round's finish animation. If the next round number was loaded it starts that round
 * and refreshes progress; otherwise it shows the result screen and chains RoundEndTask.
 */
package com.evrirex.yummy.app.business.speaking;

class NextRoundTask implements Runnable {
    final SpeakingRoundManager manager;

    NextRoundTask(SpeakingRoundManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.roundExercises.containsKey(manager.roundIndex + 1)) {
            manager.startRound(manager.roundIndex + 1);
            manager.notifyProgress();
        } else {
            manager.roundView.showResult(0, new RoundEndTask(this));
        }
    }
}
