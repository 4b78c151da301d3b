/*
 * Handles the middle award box of three. When the box is ready it is stored under key 100 and the
 * activity replays its boxes, and each award count pops out at the layout centre.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.common.svga.AwardBoxView;
import com.evrirex.yummy.app.util.ViewUtils;

class AwardBoxSlotOneListener implements AwardBoxView.AwardListener {
    final AIClassActivity activity;

    AwardBoxSlotOneListener(AIClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoxReady(AwardBoxView view) {
        // Keys 0, 100 and 200 in awardBoxByTime belong to the zero, one and two slot listeners, so
        // this box takes the middle key.
        activity.awardBoxByTime.put(100L, view);
        activity.playAwardBoxes();
    }

    @Override
    public void onAwardCount(int awardCount) {
        // The award appears at the horizontal centre, 20dp below the vertical centre; the final 1
        // is this slot's index.
        activity.showAwardOnUi(awardCount,
                activity.nativeAnimLayout.getWidth() / 2,
                activity.nativeAnimLayout.getHeight() / 2 + (int) ViewUtils.dpToPx(20.0F),
                true,
                1);
    }

}
