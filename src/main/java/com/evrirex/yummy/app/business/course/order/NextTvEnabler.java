/*
 * Runnable that, each time it runs, turns the activity's next control back on by passing true to
 * setNextTVEnabled.
 */
package com.evrirex.yummy.app.business.course.order;

class NextTvEnabler implements Runnable {

    final PreBookOrderActivity activity;

    NextTvEnabler(PreBookOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setNextTVEnabled(true);
    }

}
