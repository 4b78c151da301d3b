/*
 * MediaPlayer prepared listener that does nothing, so preparation never triggers playback.
 */
package com.evrirex.yummy.app.common.player;

import android.media.MediaPlayer;

/**
 * 空的媒体播放准备监听.
 */
class EmptyPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {

    }
}
