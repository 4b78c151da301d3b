/*
 * Listens for video size changes and only logs the four integers it receives under the
 * IjkVideoPlayer tag; it changes no player state.
 */
package com.evrirex.yummy.app.common.player;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayer player;

    VideoSizeListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        Log.d("IjkVideoPlayer", "i:" + i + ", i1:" + i1 + ", i2:" + i2 + ", i3" + i3);
    }
}
