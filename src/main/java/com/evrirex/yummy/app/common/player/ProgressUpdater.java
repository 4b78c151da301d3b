package com.evrirex.yummy.app.common.player;

/**
 * Polls the playback position. Each run reports it to the callback, then reposts itself 50 ms
 * later only while the player is playing, so pausing, completion or release ends the loop.
 */
class ProgressUpdater implements Runnable {
    final VideoPlayer owner;

    ProgressUpdater(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null && owner.mediaPlayer != null) {

            owner.callback.onProgress(owner.mediaPlayer.getCurrentPosition());
        }
        owner.handler.removeCallbacks(owner.progressTask);
        if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) {
            owner.handler.postDelayed(owner.progressTask, 50);
        }
    }
}
