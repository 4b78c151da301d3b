/*
 * Logs each screen state change reported by ScreenReceiverManager under the AIClassActivity tag
 * and takes no other action.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.receiver.ScreenReceiverManager;

class ScreenStateListenerAdapter implements ScreenReceiverManager.ScreenStateListener {

    final AIClassActivity activity;

    ScreenStateListenerAdapter(final AIClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
        YMLog.debug("AIClassActivity", "onScreenOn");
    }

    @Override
    public void onSystemReasonClose() {
        // A system-reason close is logged with the text "onHome".
        YMLog.debug("AIClassActivity", "onHome");
    }

    @Override
    public void onUserPresent() {
        // User presence is logged with the text "onUserUnlock".
        YMLog.debug("AIClassActivity", "onUserUnlock");
    }

    @Override
    public void onScreenOff() {
        YMLog.debug("AIClassActivity", "onScreenOff");
    }

}
