/*
 * Handles the left-hand award box. On ready it is stored under key 0 and the activity replays its
 * boxes, and award counts pop out 160dp left of centre.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.common.svga.AwardBoxView;
import com.evrirex.yummy.app.util.ViewUtils;

class AwardBoxSlotZeroListener implements AwardBoxView.AwardListener {
    final AIClassActivity activity;

    AwardBoxSlotZeroListener(AIClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoxReady(AwardBoxView view) {
        activity.awardBoxByTime.put(0L, view);
        activity.playAwardBoxes();
    }

    @Override
    public void onAwardCount(int awardCount) {
        // For example, with a 1080px-wide layout where 1dp is 3px, x = 540 - 480 = 60, mirroring
        // the right-hand slot.
        activity.showAwardOnUi(awardCount,
                activity.nativeAnimLayout.getWidth() / 2 - (int) ViewUtils.dpToPx(160.0F),
                activity.nativeAnimLayout.getHeight() / 2 + (int) ViewUtils.dpToPx(20.0F),
                true,
                0);
    }

}
