/*
 * Per-frame callback that enforces the current ResultMonkeyView segment. Frames before endFrame
 * pass untouched. At or past endFrame the player pauses, then either restarts from startFrame when
 * looping, or holds endFrame and runs the pending finished callback once.
 */
package com.evrirex.yummy.app.common.svga;

import com.opensource.svgaplayer.SVGACallback;
import com.evrirex.yummy.app.log.YMLog;

class MonkeyResultStepCallback implements SVGACallback {
    final ResultMonkeyView view;

    MonkeyResultStepCallback(ResultMonkeyView v) {
        this.view = v;
    }

    @Override
    public void onStep(int i, double v) {
        if (i >= view.endFrame) {
            YMLog.debug("ResultMonkeyView", "result monkey onStep i={},v={},mToFrame={}, i > mToFrame", i, v, view.endFrame);

            view.pauseAnimation();
            if (view.looping) {
                view.setCallback(view.stepCallback);
                view.stepToFrame(view.startFrame, true);
            } else {
                view.stepToFrame(view.endFrame, false);
                view.pauseAnimation();
                if (view.finishedCallback != null) {
                    view.finishedCallback.run();
                    // Cleared after running so a later end of a segment does not replay it.
                    view.finishedCallback = null;
                }
            }
        }
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onPause() {
    }
}
