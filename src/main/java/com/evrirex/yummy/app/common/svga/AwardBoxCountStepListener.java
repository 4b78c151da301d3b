/*
 * Per-frame callback installed by setAwardCount. It reports the award slightly early and stops,
 * loops or holds each segment at its end frame. It matches AwardBoxStepListener, except that it
 * uses the count fixed at construction and treats any count of 3 or more like 3.
 */
package com.evrirex.yummy.app.common.svga;

import com.opensource.svgaplayer.SVGACallback;
import com.evrirex.yummy.app.log.YMLog;

class AwardBoxCountStepListener implements SVGACallback {
    final AwardBoxView view;
    final int awardCount;

    AwardBoxCountStepListener(AwardBoxView v, int awardCount) {
        this.view = v;
        this.awardCount = awardCount;
    }

    @Override
    public void onStep(int i, double v) {
        YMLog.debug("AwardBoxView", "award box onStep i={},v={},mToFrame={},mIsLoop={}",
                i, v, view.endFrame, view.looping);

        boolean isLastFrame = false;
        // Marker frames sit inside openBox's opening segments: 218 in 176..229 for one award, 161
        // in 122..175 for two, and 107 in 66..120 for three.
        if (awardCount == 1 && i == 218) {
            isLastFrame = true;
        } else if (awardCount == 2 && i == 161) {
            isLastFrame = true;
        } else if (awardCount >= 3 && i == 107) {
            isLastFrame = true;
        }
        if (!view.callbackDone && isLastFrame && view.openedCallback != null) {
            view.openedCallback.run();
            view.openedCallback = null;
            view.callbackDone = true;
        }

        // At endFrame a looping segment restarts from startFrame. A one-shot segment is held on
        // its last frame, runs the pending appear callback, and reports the award if no marker
        // frame did.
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
