/*
 * Playback callback for the box landing sound. Every method is empty, so the start, stop and
 * errors of that sound have no effect here.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class SoundPlayerCallback implements YMMp3Player.PlaybackCallback {
    
    final AwardBoxAnimatorListener listener;
    
    SoundPlayerCallback(AwardBoxAnimatorListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onStop(String rawName) {
    }
    
    @Override
    public void onError(int error) {
    }
}
