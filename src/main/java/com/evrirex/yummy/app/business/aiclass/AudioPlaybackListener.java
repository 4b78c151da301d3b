/*
 * Bridges MP3 player callbacks back to a ClassLoadingView, so that the end of the clip this
 * listener was created for can end the loading screen.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class AudioPlaybackListener implements YMMp3Player.PlaybackCallback {
    final ClassLoadingView view;
    final String stopTag;

    AudioPlaybackListener(ClassLoadingView view, String stopTag) {
        this.view = view;
        this.stopTag = stopTag;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop(String tag) {
        // Only the stop of this listener's own tag counts, and only above level 0, so the end of a
        // level-0 voice clip never reaches the stop listener here.
        if (view.stopListener != null && view.courseLevel != 0 && stopTag.equals(tag)) {
            view.stopListener.onStop();
        }
    }

    @Override
    public void onError(int errorCode) {

    }
}
