/*
 * Handles the right-hand award box. On ready it is stored under key 200, the activity replays its
 * boxes, and then a playSegment call sets the box's starting state from awardSlotFlags[2]; award
 * counts pop out 160dp right of centre.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.common.svga.AwardBoxView;
import com.evrirex.yummy.app.util.ViewUtils;

class AwardBoxSlotTwoListener implements AwardBoxView.AwardListener {
    final AIClassActivity activity;

    AwardBoxSlotTwoListener(AIClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoxReady(AwardBoxView view) {
        activity.awardBoxByTime.put(200L, view);
        activity.playAwardBoxes();
        // awardSlotFlags[2] picks the state this box starts in. This call comes after playAwardBoxes.
        if (activity.awardSlotFlags[2]) {
            // The two branches differ only in the second and fourth arguments, which are 0 here
            // and 1 below.
            view.playSegment(0, 0, 0, 0, false);
        } else {
            view.playSegment(0, 1, 0, 1, false);
        }
    }

    @Override
    public void onAwardCount(int awardCount) {
        // For example, with a 1080px-wide layout where 1dp is 3px, x = 540 + 480 = 1020, and the
        // final 2 is this slot's index.
        activity.showAwardOnUi(awardCount,
                activity.nativeAnimLayout.getWidth() / 2 + (int) ViewUtils.dpToPx(160.0F),
                activity.nativeAnimLayout.getHeight() / 2 + (int) ViewUtils.dpToPx(20.0F),
                true,
                2);
    }

}
