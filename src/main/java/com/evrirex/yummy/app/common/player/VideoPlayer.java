/*
 * Plays one video at a time through IjkMediaPlayer and reports its events to a PlayerCallback.
 * Each play() releases any existing player, builds a fresh one in configurePlayer with decoder and
 * buffering options, attaches listeners and prepares asynchronously. PreparedListener then starts
 * playback and the 50 ms progress polling on the handler. The listener classes read this object's
 * package-private fields, such as mediaPlayer, callback, prepared and handler, directly. Surface
 * and looping are stored here and reapplied to each new player.
 */
package com.evrirex.yummy.app.common.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.widget.Toast;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.GlobalControlData;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.util.StatisticsUtil;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayer {

    static final String IJK_TAG = "IjkVideoPlayer";

    public interface SourceErrorListener {
        void onError(String url, int what, int extra);
    }

    public interface PlayerCallback {
        void onSeekComplete();

        void onBufferingUpdate(int percent);

        void onVideoSizeChanged(int width, int height);

        void onProgress(long position);

        void onCompletion();

        void onPrepared();
    }

    /**
     * Null after release(). The methods that touch it check for null and then do nothing or return
     * 0.
     */
    IjkMediaPlayer mediaPlayer;
    String url;
    PlayerCallback callback;
    SourceErrorListener sourceListener;
    private boolean looping;
    private Surface surface;
    long preparedAt;
    /**
     * Set true only by PreparedListener and reset by play(). release stops the player, and
     * continuePlay resumes it, only while this is true.
     */
    boolean prepared = false;
    /**
     * Cleared by configurePlayer; continuePlay requires it to be false.
     */
    boolean idle = true;
    private boolean hwDecode = false;
    private boolean suppressToast = false;

    /**
     * Every start path removes this task before posting it, so only one copy is queued.
     */
    final Runnable progressTask = new ProgressUpdater(this);
    Handler handler;

    public VideoPlayer(Context c) {
        // The Handler binds to the constructing thread's Looper, so progress polling and
        // onProgress run on that thread.
        handler = new Handler();
        // When the online preference is set, showDecoderInfo skips its toast.
        suppressToast = AppPreferences.getInstance().isOnline();
        configurePlayer();
    }

    private void configurePlayer() {

        // Hardware decoding follows the isBlackWhiteEnabled flag. hwDecode keeps the flag so
        // showDecoderInfo can report a hardware request that fell back.
        boolean enableHW = GlobalControlData.getInstance().isBlackWhiteEnabled();
        hwDecode = enableHW;


        idle = false;

        // The options below are set on the new player before play() gives it a source and prepares
        // it.
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));

        // 1 turns on MediaCodec decoding along with its rotation and resolution-change handling; 0
        // turns all three off.
        if (enableHW) {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
        } else {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
        }

        // 控制未播放视频前缓冲部分值，单位是帧
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 15);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 1024000);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        //每处理一个packet之后刷新io上下文
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "find_stream_info", 1L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "render-wait-start", 1L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 0L);
    }

    final void showDecoderInfo() {
        IjkMediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            String info;
            int decoder = mediaPlayer.getVideoDecoder();
            // While hardware was requested, any decoder other than MediaCodec is reported as a
            // hardware decode error. For example, hwDecode true with avcodec reports "decode:
            // avcodec".
            switch (decoder) {
                case IjkMediaPlayer.FFP_PROPV_DECODER_UNKNOWN:
                    info = "decode: unknown";
                    if (hwDecode) {
                        StatisticsUtil.reportHardDecodePlayError(info);
                    }
                    break;
                case IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC:
                    info = "decode: avcodec";
                    if (hwDecode) {
                        StatisticsUtil.reportHardDecodePlayError(info);
                    }
                    break;
                case IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC:
                    info = "decode: MediaCodec";
                    break;
                default:
                    info = "decode: unknown";
                    if (hwDecode) {
                        StatisticsUtil.reportHardDecodePlayError(info);
                    }
                    break;
            }

            YMLog.info(IJK_TAG, info);

            if (!this.suppressToast) {
                Toast.makeText(YMApplication.getInstance(), info, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public long getDuration() {
        long result = 0;
        if (mediaPlayer != null) {
            result = mediaPlayer.getDuration();
        }
        return result;
    }

    public void pause() {
        YMLog.debug(IJK_TAG, "pause: is start to pause");
        // Pauses only a playing player and stops progress polling; resuming goes through
        // continuePlay.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            YMLog.debug(IJK_TAG, "pause: is real to pause");
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
        }
    }

    public void mute() {
        if (mediaPlayer != null) {
            // Acts on the current player only. play() builds a new one, which is why playMuted
            // mutes after play.
            mediaPlayer.setVolume(0f, 0f);
        }
    }

    public void release() {

        try {
            handler.removeCallbacks(progressTask);

            if (mediaPlayer != null) {
                // Stops only a prepared player. An IllegalStateException from stop is logged and
                // release still runs.
                if (prepared) {
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                mediaPlayer.release();
                // After this, the other methods do nothing until play() creates a new player.
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void playMuted(String url, PlayerCallback callback, SourceErrorListener listener) {
        play(url, callback, listener);
        mute();
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setSurface(Surface surface) {
        // Only stored here; it is attached at the next play() or continuePlay().
        this.surface = surface;
    }

    public long getCurrentPosition() {
        long result = 0;
        if (mediaPlayer != null) {
            result = mediaPlayer.getCurrentPosition();
        }
        return result;
    }

    public void play(String url, PlayerCallback callback, SourceErrorListener listener) {
        if (mediaPlayer != null) {
            // The old player is released and prepared is cleared, so continuePlay and release
            // treat the new player as unprepared until PreparedListener runs.
            mediaPlayer.release();
        }
        prepared = false;
        configurePlayer();
        // Reapplies the stored looping flag because the player is new.
        mediaPlayer.setLooping(looping);

        this.callback = callback;
        this.sourceListener = listener;
        YMLog.debug(IJK_TAG, "->play,url:" + url);
        this.url = url;
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnInfoListener(new FirstFrameListener(this));
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
            mediaPlayer.setOnTimedTextListener(new TimedTextListener(this));
            // Returns at once; PreparedListener later starts playback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        } catch (Exception e) {
            YMLog.info(IJK_TAG, "play" + e.toString());
            e.printStackTrace();
        }
    }

    // 播放没有准备好时调用这个没有意义
    public void continuePlay() {
        YMLog.debug(IJK_TAG, "continuePlay: is start to continuePlay");
        // Resumes only a prepared, playable player, and reattaches the surface in case setSurface
        // changed it while paused.
        if (prepared && mediaPlayer != null && mediaPlayer.isPlayable() && !idle) {
            YMLog.debug(IJK_TAG, "continuePlay: is real to continuePlay");
            mediaPlayer.setSurface(surface);
            mediaPlayer.start();
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public void seekTo(long time) {
        if (mediaPlayer != null) {
            // Completion arrives through SeekCompleteListener as onSeekComplete.
            mediaPlayer.seekTo(time);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setLooping(this.looping);
        }
    }

    /**
     * Reads a duration with a throwaway platform MediaPlayer. prepare() is synchronous, so this
     * blocks the caller, and any exception yields 0. The finally block releases the player even
     * when prepare throws.
     */
    public static long getFileDuration(String url) {
        long time = 0;
        try {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(url);
                player.prepare();
                time = player.getDuration();
            } finally {
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }
}
