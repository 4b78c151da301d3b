/*
 * Callback for the star entrance sound. Every method is empty, so nothing in the sequence waits on
 * or reacts to this sound.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class StarAudioCallback implements YMMp3Player.PlaybackCallback {
    final StarAnimLoadListener owner;
    StarAudioCallback(StarAnimLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop(String tag) {
    }

    @Override
    public void onError(int code) {
    }
}
