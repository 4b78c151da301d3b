/*
 * Under recordLock, stops recording, stops the preview, then releases and clears the recorder. It
 * then marks the camera closed on the UI thread. A null recorder skips straight to that status
 * change.
 */
package com.evrirex.yummy.app.business.aiclass;

class StopRecordRunnable implements Runnable {
    final AIClassActivity activity;

    StopRecordRunnable(AIClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity.recordLock) {
            if (activity.recorder != null) {
                activity.recorder.stop();
                activity.recorder.stopPreview(false);
                activity.recorder.release();
                activity.recorder = null;
            }
        }

        activity.runOnUiThread(new RecordStopSuccessRunnable(this));
    }
}
