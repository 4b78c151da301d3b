/*
 * Receives the recorder's onError callback, logs the file name, and forwards the file name and
 * code to the presenter as onRecordFileSaved. Nothing is forwarded while the presenter is null.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.record.recorder.ErrorListener;
import com.evrirex.yummy.app.log.YMLog;

class RecordFileCallback implements ErrorListener {
    
    final AIClassActivity activity;
    
    RecordFileCallback(AIClassActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(String filename, int what) {
        YMLog.info("AIClassActivity", "onRecordFile filename = {}", filename);
        if (activity.presenter != null) {
            activity.presenter.onRecordFileSaved(filename, what);
        }
    }
}
