/*
 * Completion step after the result screen: it tells the manager's roundView that the result
 * display has ended, if a view is set.
 */
package com.evrirex.yummy.app.business.speaking;

class RoundEndTask implements Runnable {
    final NextRoundTask owner;

    RoundEndTask(NextRoundTask task) {
        owner = task;
    }

    @Override
    public void run() {
        if (owner.manager.roundView != null)
            owner.manager.roundView.onResultEnd();
    }
}
