/*
 * Measures time to the first rendered frame: on the rendering-start event it reports now minus
 * player.preparedAt (e.g. 1,350 − 1,000 = 350 ms), then moves preparedAt to now.
 */
package com.evrirex.yummy.app.common.player;

import com.evrirex.yummy.app.util.StatisticsUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class FirstFrameListener implements IMediaPlayer.OnInfoListener {
    final VideoPlayer player;

    FirstFrameListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            long currentTimeMillis = System.currentTimeMillis();
            StatisticsUtil.reportFirstFrameRendered(this.player.url, currentTimeMillis - this.player.preparedAt);
            this.player.preparedAt = currentTimeMillis;
        }
        // Every info event, not only rendering start, is reported as handled.
        return true;
    }
}
