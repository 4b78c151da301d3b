/*
 * Ends the coin step: when the coin sound stops, runs the onEnd runnable reached through the owner
 * chain, if one was given.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class AudioStopCallback implements  YMMp3Player.PlaybackCallback {
    final CoinAnimLoadListener owner;
    AudioStopCallback(CoinAnimLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop(String tag) {
        // onEnd may be null, and then the stop is ignored.
        if (this.owner.owner.owner.owner.owner.onEnd != null) {
            this.owner.owner.owner.owner.owner.onEnd.run();
        }
    }

    @Override
    public void onError(int code) {
    }
}
