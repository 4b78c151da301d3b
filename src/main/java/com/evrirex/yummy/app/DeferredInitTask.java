/*
 * Runnable that calls app.openLogan, app.initBugly and app.setBuglyUserId in that order, so the
 * user id is set only after initBugly.
 */
package com.evrirex.yummy.app;

class DeferredInitTask implements Runnable {
    final YMApplication app;
    DeferredInitTask(YMApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.openLogan();
        app.initBugly();
        app.setBuglyUserId();
    }
}
