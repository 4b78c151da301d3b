/*
 * Relays ijk buffering percentages to the VideoPlayer's callback, read at each event; with no
 * callback the update is dropped.
 */
package com.evrirex.yummy.app.common.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
    final VideoPlayer owner;

    BufferingUpdateListener(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (owner.callback != null) {
            owner.callback.onBufferingUpdate(percent);
        }
    }
}
