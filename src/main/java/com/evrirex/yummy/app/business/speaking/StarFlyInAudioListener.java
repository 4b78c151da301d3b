/*
 * Playback callback for the star fly-in sound, holding the CoinLightLoadListener that played it.
 * Every handler is empty, so the sound's end triggers nothing.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class StarFlyInAudioListener implements YMMp3Player.PlaybackCallback {
    final CoinLightLoadListener presenter;

    StarFlyInAudioListener(CoinLightLoadListener coinLightLoadListener) {
        this.presenter = coinLightLoadListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onStop(String audioName) {

    }
}
