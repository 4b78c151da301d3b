/*
 * Starts URL playback once preparation completes, going through AudioPlayer.start() so the started
 * flag that stop() requires is set.
 */
package com.evrirex.yummy.app.common.player;

import android.media.MediaPlayer;

/**
 * url地址专用的播放监听，只设置启动功能
 */
class UrlPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer player;

    UrlPreparedListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        player.start(); // 系统播放器准备成功后，启动播放操作
    }
}
