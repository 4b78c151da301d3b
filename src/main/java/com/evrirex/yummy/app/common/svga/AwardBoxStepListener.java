/*
 * Per-frame callback installed by initAward. It reads the view's award count on each step to
 * report the award at a marker frame, and it stops, loops or holds each segment once it reaches
 * endFrame. Counts other than 1, 2 or 3 match no marker, so they report only at the segment end.
 */
package com.evrirex.yummy.app.common.svga;

import com.opensource.svgaplayer.SVGACallback;
import com.evrirex.yummy.app.log.YMLog;

class AwardBoxStepListener implements SVGACallback {
    final AwardBoxView view;

    AwardBoxStepListener(AwardBoxView v) {
        this.view = v;
    }

    @Override
    public void onStep(int i, double v) {
        YMLog.debug("AwardBoxView", "award box onStep i={},v={},mToFrame={},mIsLoop={}",
                i, v, view.endFrame, view.looping);

        boolean isLastFrame = false;
        // Each marker lies a few frames before the end of its opening segment in openBox: for
        // example, 161 falls within 122..175 for two awards.
        if (view.awardCount == 1 && i == 218) {
            isLastFrame = true;
        } else if (view.awardCount == 2 && i == 161) {
            isLastFrame = true;
        } else if (view.awardCount == 3 && i == 107) {
            isLastFrame = true;
        }
        if (!view.callbackDone && isLastFrame && view.openedCallback != null) {
            view.openedCallback.run();
            view.openedCallback = null;
            view.callbackDone = true;
        }

        // A looping segment jumps back to startFrame and keeps playing. A one-shot segment is held
        // on endFrame and runs its pending callbacks once.
        if (i >= view.endFrame) {
            view.pauseAnimation();
            if (view.looping) {
                view.setCallback(view.stepListener);
                view.stepToFrame(view.startFrame, true);
            } else {
                view.stepToFrame(view.endFrame, false);
                view.pauseAnimation();
                if (view.appearCallback != null) {
                    view.appearCallback.run();
                    view.appearCallback = null;
                }
                // 兜底
                if (!view.callbackDone && view.openedCallback != null) {
                    view.openedCallback.run();
                    view.openedCallback = null;
                    view.callbackDone = true;
                }
            }

        }
    }

    @Override
    public void onRepeat() {
        YMLog.debug("AwardBoxView", "award box onRepeat");
    }

    @Override
    public void onFinished() {
        YMLog.debug("AwardBoxView", "award box onFinished");
    }

    @Override
    public void onPause() {
        YMLog.debug("AwardBoxView", "award box onPause");
    }
}
