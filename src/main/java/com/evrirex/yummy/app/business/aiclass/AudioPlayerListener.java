/*
 * Holds a reference to an AIClassActivity and implements the player's start, stop and error
 * callbacks with empty bodies, so playback events cause no action here.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class AudioPlayerListener implements YMMp3Player.PlaybackCallback {


    final AIClassActivity activity;

    AudioPlayerListener(AIClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop(String path) {

    }

    @Override
    public void onError(int error) {

    }
}
