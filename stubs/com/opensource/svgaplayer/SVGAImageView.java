package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.opensource.svgaplayer.utils.SVGARange;

/**
 * Stand-in for the SVGA player view: draws nothing, but runs through the frames on the main
 * looper at 20 frames per second, one posted step per frame (never a zero delay), and calls back
 * onStep for each frame, onRepeat at each wrap and onFinished after the set number of loops
 * (0 = loop until stopped). Callers may pause, stop or restart from inside a callback: every such
 * call cancels the pending step.
 */
public class SVGAImageView extends ImageView {

    private static final long FRAME_MILLIS = 1000L / SVGAVideoEntity.FPS;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stepTask = new StepTask(this);

    private SVGACallback callback;
    private int loops;
    private boolean animating;

    private int rangeStart;
    private int rangeEnd;
    private int currentFrame;
    private int loopsPlayed;

    /** Bumped by every start, pause and stop, so a callback that restarts is not overridden. */
    private int generation;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        startAnimation(null, false);
    }

    /** Plays the given range (the whole movie when null); reverse play is not needed here. */
    public void startAnimation(SVGARange range, boolean reverse) {
        int last = getTotalFrames() - 1;
        int start = 0;
        int end = last;
        if (range != null) {
            start = clamp(range.getLocation(), last);
            end = clamp(range.getLocation() + range.getLength() - 1, last);
        }
        play(start, Math.max(start, end));
    }

    /** Moves to a frame; with andPlay the run goes on from there to the last frame. */
    public void stepToFrame(int frame, boolean andPlay) {
        int last = getTotalFrames() - 1;
        int target = clamp(frame, last);
        if (andPlay) {
            play(target, last);
        } else {
            cancelRun();
            currentFrame = target;
        }
    }

    /** Holds the current frame and reports onPause. */
    public void pauseAnimation() {
        cancelRun();
        if (callback != null) {
            callback.onPause();
        }
    }

    /** Ends the run quietly: callers stop while tearing views down and expect no callback. */
    public void stopAnimation() {
        stopAnimation(false);
    }

    public void stopAnimation(boolean clear) {
        cancelRun();
        if (clear) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view that left the screen stops, so looping runs do not keep the looper busy.
        cancelRun();
    }

    private void play(int start, int end) {
        cancelRun();
        rangeStart = start;
        rangeEnd = end;
        currentFrame = start;
        loopsPlayed = 0;
        animating = true;
        handler.postDelayed(stepTask, FRAME_MILLIS);
    }

    private void cancelRun() {
        generation++;
        animating = false;
        handler.removeCallbacks(stepTask);
    }

    /** Reports the current frame, then wraps, finishes or schedules the next frame. */
    void step() {
        if (!animating) {
            return;
        }
        int runGeneration = generation;
        int frame = currentFrame;
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) getTotalFrames());
        }
        if (runGeneration != generation) {
            return;
        }
        if (frame < rangeEnd) {
            currentFrame = frame + 1;
            handler.postDelayed(stepTask, FRAME_MILLIS);
            return;
        }
        loopsPlayed++;
        if (loops > 0 && loopsPlayed >= loops) {
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        if (callback != null) {
            callback.onRepeat();
        }
        if (runGeneration != generation) {
            return;
        }
        currentFrame = rangeStart;
        handler.postDelayed(stepTask, FRAME_MILLIS);
    }

    private int getTotalFrames() {
        Drawable drawable = getDrawable();
        if (drawable instanceof SVGADrawable) {
            return Math.max(1, ((SVGADrawable) drawable).getVideoItem().getFrames());
        }
        return SVGAVideoEntity.FRAMES;
    }

    private static int clamp(int frame, int last) {
        return Math.max(0, Math.min(frame, last));
    }

    /** Main-looper step holding its view. */
    private static final class StepTask implements Runnable {
        private final SVGAImageView view;

        StepTask(SVGAImageView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.step();
        }
    }
}
