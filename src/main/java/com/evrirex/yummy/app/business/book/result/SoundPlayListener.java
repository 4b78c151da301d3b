/*
 * Playback callback for each coin's public_coin sound. All three callbacks are empty, so start,
 * stop and error events leave the coin animation unaffected.
 */
package com.evrirex.yummy.app.business.book.result;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class SoundPlayListener implements YMMp3Player.PlaybackCallback {
    final CoinSoundAnimation parent;

    SoundPlayListener(CoinSoundAnimation coinSoundAnimation) {
        this.parent = coinSoundAnimation;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop(String name) {
    }

    @Override
    public void onError(int errorCode) {
    }
}
