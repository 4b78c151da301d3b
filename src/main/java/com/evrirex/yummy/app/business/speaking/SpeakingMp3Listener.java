/*
 * Playback callback for the speaking activity whose error, stop and start notifications all do
 * nothing, so playback has no follow-up action.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class SpeakingMp3Listener implements YMMp3Player.PlaybackCallback {
    final SpeakingActivity activity;

    SpeakingMp3Listener(SpeakingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorTimes) {

    }

    @Override
    public void onStop(String audioId) {

    }

    @Override
    public void onStart() {

    }
}
