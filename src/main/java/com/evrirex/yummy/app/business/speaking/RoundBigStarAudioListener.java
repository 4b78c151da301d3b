/*
 * Playback callback tied to a BigStarAnimCallback. Every handler is empty, so audio played with it
 * has no follow-up effect.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class RoundBigStarAudioListener implements YMMp3Player.PlaybackCallback {
    final BigStarAnimCallback owner;

    RoundBigStarAudioListener(BigStarAnimCallback bigStarAnimCallback) {
        this.owner = bigStarAnimCallback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop(String audioName) {

    }

    @Override
    public void onError(int errorCode) {

    }
}
