/*
 * Starts file playback once preparation completes, going through AudioPlayer.start() so the
 * started flag that stop() requires is set.
 */
package com.evrirex.yummy.app.common.player;

import android.media.MediaPlayer;

/**
 * 文件准备的监听，仅需要设置启动功能
 */
class FilePreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer player;

    FilePreparedListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        player.start(); // 设置媒体播放准备监听，启动播放功能
    }
}
