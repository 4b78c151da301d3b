/*
 * Dismisses tip bubbles. Each MonkeyTipsView child of the main layout slides 50 dp to the right
 * over 200 ms. When the slide ends, TipsRemoveTask stops and removes it.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.evrirex.yummy.app.business.speaking.widget.MonkeyTipsView;
import com.evrirex.yummy.app.util.ViewUtils;

class TipsAnimTask implements Runnable {
    final SpeakingActivity activity;

    TipsAnimTask(SpeakingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 找到提示气泡
        for (int i=0; i <this.activity.mainLayout.getChildCount(); i++) {
            View child = this.activity.mainLayout.getChildAt(i);
            if (child instanceof MonkeyTipsView) {
                child.animate()
                        .xBy((int) ViewUtils.dpToPx(this.activity, 50.0F))
                        .setDuration(200L)
                        .withEndAction(new TipsRemoveTask(this, child))
                        .start();
            }
        }
    }
}
