/*
 * Once no award box is still dropping, settles every box waiting in awardBoxes: boxes holding an
 * award start breathing, and the others play a fixed segment. Each box is removed as it is
 * handled, so a second run finds nothing.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.common.svga.AwardBoxView;

import java.util.Iterator;

class ShowAwardBoxesRunnable implements Runnable {
    
    final AwardBoxAnimatorListener listener;
    
    ShowAwardBoxesRunnable(AwardBoxAnimatorListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if (listener.activity.awardBoxList.isEmpty()) {
            Iterator<AwardBoxView> iterator = listener.activity.awardBoxes.iterator();
            while (iterator.hasNext()) {
                AwardBoxView view = iterator.next();
                iterator.remove();
                if (view.hasAward()) {
                    view.startBreathe();
                } else {
                    view.playSegment(0, 1, 0, 1, false);
                }
            }
        }
    }
}
