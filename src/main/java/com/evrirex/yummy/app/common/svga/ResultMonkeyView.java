/*
 * Monkey result animation. Every constructor starts parsing the monkey animation, and playSegment
 * then picks a frame range that MonkeyResultStepCallback stops, loops or holds. playIntro plays
 * frames 0 to 15 once and then hands off to an endless loop over 16 to 89.
 */
package com.evrirex.yummy.app.common.svga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.evrirex.yummy.app.log.YMLog;

public class ResultMonkeyView extends SVGAImageView {

    SVGACallback stepCallback;
    Runnable finishedCallback;

    int startFrame = 0;
    int endFrame = 0;

    boolean looping = false;

    public ResultMonkeyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAnimation();
    }

    public ResultMonkeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAnimation();
    }

    public ResultMonkeyView(Context context) {
        super(context);
        loadAnimation();
    }

    public void loadAnimation() {

        // Created before parsing because the load callback installs stepCallback on the view.
        stepCallback = new MonkeyResultStepCallback(this);

        SVGAParser parser = new SVGAParser(getContext());
        parser.parse("native_anim/monkey_result.svga", new MonkeyResultLoadCallback(this));
    }

    public void playIntro() {
        playSegment(0, 0, 0, 15, false);

        // The replay task becomes finishedCallback, which the step callback runs once the intro
        // reaches frame 15.
        finishedCallback = new MonkeyResultReplayTask(this);
    }

    public void playSegment(int fromSec, int fromFrame, int toSec, int toFrame, boolean isLoop) {

        YMLog.debug("ResultMonkeyView", "playFromSec,fromSec={},fromFrame={},toSec={},toFrame={},isLoop={}",
                fromSec, fromFrame, toSec, toFrame, isLoop);

        super.pauseAnimation();
        looping = isLoop;
        // Each second counts as 20 frames, so (0, 16, 0, 89) gives frames 16..89.
        startFrame = fromSec * 20 + fromFrame;
        endFrame = toSec * 20 + toFrame;

        super.setCallback(stepCallback);
        super.stepToFrame(startFrame, true);
    }

}
