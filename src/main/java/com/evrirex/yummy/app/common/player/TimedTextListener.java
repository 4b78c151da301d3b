/*
 * Receives ijk timed text events and only logs the time each one arrives; the text is not read.
 */
package com.evrirex.yummy.app.common.player;

import com.evrirex.yummy.app.log.YMLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

class TimedTextListener implements IMediaPlayer.OnTimedTextListener {

    final VideoPlayer owner;

    TimedTextListener(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        YMLog.debug("onTimedText", System.currentTimeMillis() + "");
    }
}
