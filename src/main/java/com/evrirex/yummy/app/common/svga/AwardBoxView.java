/*
 * Award box built on an SVGA player that plays the box animation in frame segments and reports an
 * award count. initAward (random count) or setAwardCount (given count) installs a step listener,
 * parses the box animation and attaches a tap handler. The load callback then holds a still frame
 * and calls onBoxReady. Callers play the appear and breathing segments, and a tap while breathing
 * plays the opening segment, whose listener calls onAwardCount. Segment bounds, the loop flag and
 * the one-shot callbacks are package fields shared with those listeners.
 */
package com.evrirex.yummy.app.common.svga;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.log.YMLog;

import java.util.Random;

public class AwardBoxView extends SVGAImageView {

    /**
     * Absolute frame bounds set by playSegment; the step listeners read them to detect a segment's
     * end and where a loop restarts.
     */
    int startFrame = 0;
    int endFrame = 0;

    boolean looping = false;

    SVGACallback stepListener;

    Runnable appearCallback;
    Runnable openedCallback;

    /**
     * Once true, this blocks both the marker-frame and end-of-segment reporting paths, so the
     * count is reported at most once per view.
     */
    boolean callbackDone = false;

    int awardCount = 0;

    AwardListener listener;

    boolean awardEnabled = false;

    boolean opened = false;

    private Object lock = new Object();

    private boolean breathing = false;

    private Runnable autoOpenTask = new AwardBoxAutoOpenTask(this);

    private Handler handler;

    /**
     * This overload takes an AwardListener. Calls that pass an SVGACallback, such as the
     * listeners' setCallback(view.stepListener), still resolve to the player's own setCallback.
     */
    public void setCallback(AwardListener listener) {
        this.listener = listener;
    }

    public interface AwardListener {
        void onAwardCount(int count);

        void onBoxReady(AwardBoxView view);
    }

    public AwardBoxView(Context context, boolean awardEnabled, AwardListener listener) {
        super(context);
        handler = new Handler();
        this.awardEnabled = awardEnabled;
        this.listener = listener;
    }

    public AwardBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AwardBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearImage() {
        this.setImageDrawable(null);
    }

    public void openIfBreathing() {
        synchronized (lock) {
            // opened is set before playback so later taps do nothing, and any pending auto-open
            // task is removed so the box is not opened twice.
            if (awardEnabled && !opened && breathing) {
                opened = true;
                handler.removeCallbacks(autoOpenTask);
                openBox();
            }
        }
    }

    public int initAward() {
        stepListener = new AwardBoxStepListener(this);

        // rand is 1..100: values 1-30 give one award (30%), 31-90 give two (60%) and 91-100 give
        // three (10%). For example, 45 gives two.
        int rand = new Random().nextInt(100) + 1;
        YMLog.debug("AwardBoxView", "init random value is {}", rand);
        if (rand >= 1 && rand <= 30) {
            awardCount = 1;
        } else if (rand >= 31 && rand <= 90) {
            awardCount = 2;
        } else if (rand >= 91 && rand <= 100) {
            awardCount = 3;
        }
        SVGAParser parser = new SVGAParser(getContext());
        parser.parse("native_anim/aiclass_banana_box_he_5.svga", new AwardBoxLoadCallback(this));

        this.setOnClickListener(new AwardBoxClickListener(this));

        // The drawn count is kept even when awards are disabled, but the caller gets 0.
        if (awardEnabled) {
            return awardCount;
        } else {
            return 0;
        }
    }

    public boolean isAwardEnabled() {
        return awardEnabled;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean hasAward() {
        return awardEnabled;
    }

    public void startBreathe() {
        YMLog.debug("AwardBoxView", "showBoxBreathe...mAwardCount={}", awardCount);
        playSegment(0, 35, 0, 64, true);
        breathing = true;
    }

    public void openBox() {
        YMLog.debug("AwardBoxView", "showBoxOpen run,mAwardCount={}", awardCount);
        int openStart = 0;
        int openEnd = 0;

        // Counts outside 1..3 leave both bounds at 0, so only frame 0 is shown.
        switch (awardCount) {
            case 1:
                openStart = 176;
                openEnd = 229;
                break;
            case 2:
                openStart = 122;
                openEnd = 175;
                break;
            case 3:
                openStart = 66;
                openEnd = 120;
                break;
        }
        YMMp3Player.getInstance().playRaw("box_open1", R.raw.box_open, "box_open",
                new AwardBoxSoundCallback(this));

        // Installed just before playback so the step listener can report the count at the marker
        // frame or at the segment end.
        openedCallback = new AwardBoxNotifyTask(this);
        playSegment(0, openStart, 0, openEnd, false);
    }

    public int setAwardCount(int count) {
        awardCount = count;

        stepListener = new AwardBoxCountStepListener(this, count);

        SVGAParser parser = new SVGAParser(getContext());
        parser.parse("native_anim/aiclass_banana_box_he_5.svga", new AwardBoxFallbackLoadCallback(this));

        this.setOnClickListener(new AwardBoxTapListener(this));

        if (awardEnabled) {
            return awardCount;
        } else {
            return 0;
        }
    }

    public void playAppear(Runnable callback) {
        YMLog.debug("AwardBoxView", "showBoxAppear...mAwardCount={}", awardCount);
        if (awardEnabled) {
            this.appearCallback = callback;
            // When awards are disabled the callback is not stored, so it never runs.
            playSegment(0, 3, 0, 33, false);
        } else {
            playSegment(0, 1, 0, 1, false);
        }
    }

    public void playSegment(int fromSec, int fromFrame, int toSec, int toFrame, boolean isLoop) {
        YMLog.debug("AwardBoxView", "playFromSec,fromSec={},fromFrame={},toSec={},toFrame={},isLoop={}",
                fromSec, fromFrame, toSec, toFrame, isLoop);

        super.pauseAnimation();
        looping = isLoop;
        // Each second counts as 20 frames: (0, 35, 0, 64) gives frames 35..64, while a fromSec of
        // 1 with fromFrame 5 would start at 25.
        startFrame = fromSec * 20 + fromFrame;
        endFrame = toSec * 20 + toFrame;

        // The player is paused and the step listener reinstalled so the new segment replaces
        // whatever was playing; stepToFrame with true starts playback at startFrame.
        super.setCallback(stepListener);
        super.stepToFrame(startFrame, true);
    }
}
