/*
 * Prepares recording and starts it right away when restarting. It then posts view creation to the
 * UI thread, where views must be built.
 */
package com.evrirex.yummy.app.business.aiclass;

class InitClassRunnable implements Runnable {
    final AIClassActivity activity;
    final boolean restart;

    InitClassRunnable(AIClassActivity activity, boolean restart) {
        this.activity = activity;
        this.restart = restart;
    }

    @Override
    public void run() {
        activity.prepareRecording();
        if (restart) {
            activity.startRecording();
        }
        activity.runOnUiThread(new CreateRecordViewRunnable(this));
    }
}
