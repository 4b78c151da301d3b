package com.evrirex.yummy.app.common.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {
    final VideoPlayer player;

    CompletionListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Set before the callback so onCompletion already sees the player as idle.
        this.player.idle = true;
        if (this.player.callback != null) {
            this.player.callback.onCompletion();
        }
    }
}
