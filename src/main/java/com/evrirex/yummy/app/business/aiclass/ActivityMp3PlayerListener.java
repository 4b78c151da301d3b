/*
 * Receives playback events from YMMp3Player on behalf of AIClassActivity but ignores them, since
 * its start, stop and error callbacks are all empty and no playback outcome reaches the activity.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class ActivityMp3PlayerListener implements YMMp3Player.PlaybackCallback {
    final AIClassActivity activity;

    ActivityMp3PlayerListener(AIClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop(String resource) {
    }

    @Override
    public void onError(int resultCode) {

    }

}
