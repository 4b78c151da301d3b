/*
 * Handles the ijk prepared event for VideoPlayer. It marks the player prepared, which continuePlay
 * and release check, then restarts progress polling, starts playback and records the time. Next it
 * reports the statistic and sends the callback onPrepared followed by the video size. Last, it
 * logs the chosen decoder.
 */
package com.evrirex.yummy.app.common.player;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.StatisticsUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {
    final VideoPlayer owner;

    PreparedListener(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

        YMLog.debug(VideoPlayer.IJK_TAG, "ijk VideoDuration = " + mp.getDuration());
        owner.prepared = true;

        // Removing the task first keeps at most one progress task pending.
        owner.handler.removeCallbacks(owner.progressTask);
        owner.handler.post(owner.progressTask);

        owner.mediaPlayer.start();
        owner.preparedAt = System.currentTimeMillis();

        StatisticsUtil.reportContentVideo(true, owner.url, "");
        if (owner.callback != null) {
            owner.callback.onPrepared();
            int width = mp.getVideoWidth();
            int height = mp.getVideoHeight();
            owner.callback.onVideoSizeChanged(width, height);
        }

        owner.showDecoderInfo();
    }
}
