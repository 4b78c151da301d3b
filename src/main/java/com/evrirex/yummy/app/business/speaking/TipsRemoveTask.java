/*
 * End action of the tip slide-out: it stops the bubble's own animation, then detaches the view
 * from the main layout. The cast relies on TipsAnimTask passing only MonkeyTipsView children.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.evrirex.yummy.app.business.speaking.widget.MonkeyTipsView;

class TipsRemoveTask implements Runnable {
    final TipsAnimTask owner;
    final View tipsView;

    TipsRemoveTask(TipsAnimTask task, View view) {
        this.owner = task;
        this.tipsView = view;
    }

    @Override
    public void run() {
        ((MonkeyTipsView)tipsView).stopAnim();
        this.owner.activity.mainLayout.removeView(tipsView);
    }
}
