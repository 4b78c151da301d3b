/*
 * Reports the view's award count to its listener; openBox installs it as the opened callback.
 */
package com.evrirex.yummy.app.common.svga;

class AwardBoxNotifyTask implements Runnable {

    final AwardBoxView view;

    AwardBoxNotifyTask(AwardBoxView v) {
        this.view = v;
    }

    @Override
    public void run() {
        if (view.listener != null) {
            view.listener.onAwardCount(view.awardCount);
        }
    }
}
