/*
 * Playback callback for the gold-limit reminder sound; all three hooks are empty, so start, error
 * and stop events have no effect on the activity.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class Mp3PlayerCallback implements YMMp3Player.PlaybackCallback {
    final CourseDetailActivity activity;

    /**
     * @param activity the activity
     */
    Mp3PlayerCallback(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int what) {
    }

    @Override
    public void onStop(String report) {
    }
}
