/*
 * Runs on the UI thread after StopRecordRunnable has released the recorder, and marks the camera
 * as closed (status 4).
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.log.YMLog;

class RecordStopSuccessRunnable implements Runnable {
    
    final StopRecordRunnable parent;
    
    RecordStopSuccessRunnable(StopRecordRunnable parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        parent.activity.cameraStatus = 4;
        YMLog.debug("AIClassActivity", "关闭录像成功");
    }
}
