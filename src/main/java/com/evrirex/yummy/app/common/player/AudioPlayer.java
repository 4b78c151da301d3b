/*
 * Plays one audio source at a time, from a URL or a local file, through a single shared
 * MediaPlayer owned by a lazily created singleton. Each play call resets the player, sets the
 * source and prepares synchronously. The prepared listener then calls start(), which sets the
 * started flag that stop() checks.
 */
package com.evrirex.yummy.app.common.player;

import android.media.MediaPlayer;

import com.evrirex.yummy.app.log.YMLog;

import java.io.File;
import java.io.IOException;

/**
 * 音频文件的播放工具类
 */
public class AudioPlayer {
    private static final String TAG = "r";

    private MediaPlayer mediaPlayer;
    private boolean started;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * runs that creation once.
     */
    private static class SingletonHolder {
        private static AudioPlayer INSTANCE = new AudioPlayer();
    }

    public static AudioPlayer getInstance() {
        return AudioPlayer.SingletonHolder.INSTANCE;
    }

    /**
     * 播放url地址的媒体文件，文件地址无效的话播放失败
     *
     * @param url 媒体文件的地址
     */
    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new UrlPreparedListener(this));
            mediaPlayer.prepare(); // 准备媒体播放资源，同步准备
            // Failures thrown by prepare itself arrive as the caught IOException and are only
            // logged.
            mediaPlayer.setOnErrorListener(new UrlErrorListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前音频的时长
     *
     * @return 音频文件的持续时间
     */
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * 是否正在播放内容
     *
     * @return 正在播放内容，返回true；否则，返回false
     */
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void start() {
        mediaPlayer.start();
        started = true;
    }

    public void stop() {
        try {
            // Stops only after start() has run and while the player is playing. An
            // IllegalStateException from a player in the wrong state is logged rather than thrown.
            if (isPlaying() && started) {
                mediaPlayer.stop();
                started = false;
            }
        } catch (IllegalStateException e) {
            YMLog.debug(TAG, "非法状态，在错误的时机调用了mediaPlayer的stop方法");
        }
    }

    private AudioPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    /**
     * 直接使用file文件来进行播放
     *
     * @param file 音频文件
     */
    public void playFile(File file) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.setOnPreparedListener(new FilePreparedListener(this));
            mediaPlayer.prepare(); // 准备媒体播放资源
            mediaPlayer.setOnErrorListener(new FileErrorListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置播放完成的监听
     *
     * @param l 播放完成的监听
     */
    public void setCompletionListener(MediaPlayer.OnCompletionListener l) {
        mediaPlayer.setOnCompletionListener(l);
    }

    /**
     * 清除启动位
     */
    public void clearStartedFlag() {
        started = false;
    }
}
