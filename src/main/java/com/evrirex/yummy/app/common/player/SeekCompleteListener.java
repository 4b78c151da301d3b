/*
 * Logs the position reached after a seek and forwards onSeekComplete to VideoPlayer's callback if
 * one is set at that moment; with none it only logs.
 */
package com.evrirex.yummy.app.common.player;

import com.evrirex.yummy.app.log.YMLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    final VideoPlayer owner;

    SeekCompleteListener(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

        YMLog.debug(VideoPlayer.IJK_TAG, mp.getCurrentPosition() + "    :    onSeekComplete");
        if (owner.callback != null) {
            owner.callback.onSeekComplete();
        }
    }
}
