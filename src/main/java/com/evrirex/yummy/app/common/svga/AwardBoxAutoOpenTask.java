/*
 * Opens the award box when awards are enabled, marking the view opened first and then playing its
 * opening segment.
 */
package com.evrirex.yummy.app.common.svga;

class AwardBoxAutoOpenTask implements Runnable {
    final AwardBoxView view;

    AwardBoxAutoOpenTask(AwardBoxView v) {
        this.view = v;
    }

    @Override
    public void run() {
        if (view.awardEnabled) {
            view.opened = true;
            view.openBox();
        }
    }

}
