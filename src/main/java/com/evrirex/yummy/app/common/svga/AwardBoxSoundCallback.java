/*
 * Sound callback passed to the box-opening sound in openBox. All three playback events are
 * ignored, so the sound never affects the animation.
 */
package com.evrirex.yummy.app.common.svga;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class AwardBoxSoundCallback implements YMMp3Player.PlaybackCallback {

    final AwardBoxView view;

    AwardBoxSoundCallback(AwardBoxView v) {
        this.view = v;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int what) {

    }

    @Override
    public void onStop(String message) {

    }
}
