// Stand-in for ijkplayer (whose player is native): decodes and shows nothing, but plays a source
// in time. prepareAsync reports the video size and prepared, start reports the first frame, the
// position advances with the clock, and completion (or a loop) comes when the duration is reached.
// Every callback is posted to the main looper with a real delay, so under Robolectric it runs when
// the test lets time pass. Every source lasts 60 s (the system property stub.video.durationMs
// changes that) and is 1280x720.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int FFP_PROPV_DECODER_UNKNOWN = 0;
    public static final int FFP_PROPV_DECODER_AVCODEC = 1;
    public static final int FFP_PROPV_DECODER_MEDIACODEC = 2;

    static final long DEFAULT_DURATION_MS = 60_000;
    static final int VIDEO_WIDTH = 1280;
    static final int VIDEO_HEIGHT = 720;
    private static final long PREPARE_DELAY_MS = 200;
    private static final long FIRST_FRAME_DELAY_MS = 40;
    private static final long SEEK_DELAY_MS = 50;

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int COMPLETED = 6;
    private static final int STOPPED = 7;
    private static final int RELEASED = 8;

    private static final int EVENT_PREPARED = 0;
    private static final int EVENT_FIRST_FRAME = 1;
    private static final int EVENT_SEEK_COMPLETE = 2;
    private static final int EVENT_END_REACHED = 3;

    /**
     * Callbacks always run on the main looper, whereas ijkplayer delivers them on the creating
     * thread's looper when that thread has one and falls back to the main looper only otherwise.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable preparedEvent = new PlayerEvent(this, EVENT_PREPARED);
    private final Runnable firstFrameEvent = new PlayerEvent(this, EVENT_FIRST_FRAME);
    private final Runnable seekCompleteEvent = new PlayerEvent(this, EVENT_SEEK_COMPLETE);
    private final Runnable endReachedEvent = new PlayerEvent(this, EVENT_END_REACHED);
    private final Map<String, Long> options = new HashMap<>();
    /** At least a second, so a looping source never reschedules itself without a real delay. */
    private final long duration = Math.max(1000, Long.getLong("stub.video.durationMs", DEFAULT_DURATION_MS));

    private volatile int state = IDLE;
    private String dataSource;
    private Surface surface;
    private boolean looping;
    private boolean firstFrameShown;
    /** Position when playback last (re)started or stopped moving. */
    private volatile long basePositionMs;
    /** Clock time at which playback last (re)started. */
    private volatile long baseUptimeMs;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    /**
     * This listener and the error and timed-text ones are stored but never called, so no buffering
     * percentage, error or subtitle ever arrives, unlike ijkplayer, which reports them while
     * playing a real stream.
     */
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnTimedTextListener onTimedTextListener;

    /**
     * The option is only recorded here for getVideoDecoder to read; ijkplayer passes it to its
     * native player, where it changes how the source is opened and decoded.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    /** MediaCodec when the player option "mediacodec" asked for it, otherwise the software decoder. */
    public int getVideoDecoder() {
        if (!hasMedia()) {
            return FFP_PROPV_DECODER_UNKNOWN;
        }
        Long mediacodec = options.get(OPT_CATEGORY_PLAYER + ":mediacodec");
        return mediacodec != null && mediacodec != 0 ? FFP_PROPV_DECODER_MEDIACODEC : FFP_PROPV_DECODER_AVCODEC;
    }

    public void setDataSource(String path) {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = INITIALIZED;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        basePositionMs = 0;
        handler.postDelayed(preparedEvent, PREPARE_DELAY_MS);
    }

    public void start() {
        if (state == COMPLETED) {
            basePositionMs = 0;
        } else if (state != PREPARED && state != PAUSED) {
            // Starting while playing, or before prepared, changes nothing.
            return;
        }
        state = STARTED;
        baseUptimeMs = SystemClock.uptimeMillis();
        scheduleEnd();
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.postDelayed(firstFrameEvent, FIRST_FRAME_DELAY_MS);
        }
    }

    public void pause() {
        if (state == STARTED) {
            basePositionMs = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacks(endReachedEvent);
        }
    }

    public void stop() {
        if (hasMedia()) {
            basePositionMs = getCurrentPosition();
            state = STOPPED;
        }
        removeEvents();
    }

    public void reset() {
        removeEvents();
        state = IDLE;
        dataSource = null;
        basePositionMs = 0;
        firstFrameShown = false;
    }

    public void release() {
        removeEvents();
        state = RELEASED;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onTimedTextListener = null;
    }

    public void seekTo(long msec) {
        if (state < PREPARED || state == STOPPED || state == RELEASED) {
            return;
        }
        basePositionMs = Math.max(0, Math.min(duration, msec));
        if (state == COMPLETED) {
            // A seek after the end makes the source playable again from there.
            state = PAUSED;
        }
        if (state == STARTED) {
            baseUptimeMs = SystemClock.uptimeMillis();
            scheduleEnd();
        }
        handler.removeCallbacks(seekCompleteEvent);
        handler.postDelayed(seekCompleteEvent, SEEK_DELAY_MS);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        // Nothing is heard, so there is nothing to turn down.
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    /**
     * False once released here, while ijkplayer's IjkMediaPlayer answers true in every state.
     */
    public boolean isPlayable() {
        return state != RELEASED;
    }

    @Override
    public long getCurrentPosition() {
        if (state == STARTED) {
            return Math.min(duration, basePositionMs + SystemClock.uptimeMillis() - baseUptimeMs);
        }
        return basePositionMs;
    }

    @Override
    public long getDuration() {
        return hasMedia() ? duration : 0;
    }

    @Override
    public int getVideoWidth() {
        return hasMedia() ? VIDEO_WIDTH : 0;
    }

    @Override
    public int getVideoHeight() {
        return hasMedia() ? VIDEO_HEIGHT : 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    /** True once prepared, until stopped or released. */
    private boolean hasMedia() {
        return state >= PREPARED && state <= COMPLETED;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endReachedEvent);
        handler.postDelayed(endReachedEvent, Math.max(0, duration - basePositionMs));
    }

    private void removeEvents() {
        handler.removeCallbacks(preparedEvent);
        handler.removeCallbacks(firstFrameEvent);
        handler.removeCallbacks(seekCompleteEvent);
        handler.removeCallbacks(endReachedEvent);
    }

    final void onEvent(int event) {
        switch (event) {
            case EVENT_PREPARED:
                if (state != PREPARING) {
                    return;
                }
                state = PREPARED;
                if (onVideoSizeChangedListener != null) {
                    // The size and a 1:1 sample aspect ratio are fixed and sent once per prepare;
                    // ijkplayer reports the stream's own values, and again whenever they change.
                    onVideoSizeChangedListener.onVideoSizeChanged(this, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(this);
                }
                break;
            case EVENT_FIRST_FRAME:
                if (onInfoListener != null && state == STARTED) {
                    // Video rendering start is the only info event this stub sends; ijkplayer also
                    // reports others through this listener, such as buffering start and end.
                    onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
                break;
            case EVENT_SEEK_COMPLETE:
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(this);
                }
                break;
            case EVENT_END_REACHED:
                if (state != STARTED) {
                    return;
                }
                if (looping) {
                    basePositionMs = 0;
                    baseUptimeMs = SystemClock.uptimeMillis();
                    scheduleEnd();
                    return;
                }
                basePositionMs = duration;
                state = COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(this);
                }
                break;
            default:
                break;
        }
    }

    /** One kind of player callback, posted to the main looper. */
    static final class PlayerEvent implements Runnable {
        final IjkMediaPlayer player;
        final int event;

        PlayerEvent(IjkMediaPlayer player, int event) {
            this.player = player;
            this.event = event;
        }

        @Override
        public void run() {
            player.onEvent(event);
        }
    }
}
