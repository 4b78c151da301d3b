/*
 * Runnable whose run does nothing; it only holds an AIClassActivity reference.
 */
package com.evrirex.yummy.app.business.aiclass;

class NoOpRunnable implements Runnable {
    final AIClassActivity activity;

    NoOpRunnable(AIClassActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
    }
}
