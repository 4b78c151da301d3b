/*
 * Adds a new MonkeyTipsView to the activity's main layout, pinned to the bottom-right corner, and
 * starts its animation. TipsAnimTask later finds views of this type by scanning the layout, slides
 * them out and removes them.
 */
package com.evrirex.yummy.app.business.speaking;

import android.widget.RelativeLayout;

import com.evrirex.yummy.app.business.speaking.widget.MonkeyTipsView;
import com.evrirex.yummy.app.util.ViewUtils;

class MonkeyTipsTask implements Runnable {
    final SpeakingActivity activity;

    MonkeyTipsTask(SpeakingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MonkeyTipsView tipsView = new MonkeyTipsView(this.activity);

        // The bubble is 72 by 94 dp, converted to pixels and truncated to int.
        int width = (int) ViewUtils.dpToPx(this.activity, 72.0F);
        int height = (int) ViewUtils.dpToPx(this.activity, 94.0F);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.activity.mainLayout.addView(tipsView, params);

        tipsView.startAnim();
    }
}
