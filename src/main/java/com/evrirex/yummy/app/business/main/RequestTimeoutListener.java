/*
 * Countdown tick handler for the disclaimer request. It logs each remaining time and, when the
 * count reaches zero, falls back to activity.showDisclaimerIfNeeded unless the response flag has
 * been set.
 */
package com.evrirex.yummy.app.business.main;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.DelayTimer;

import java.util.concurrent.atomic.AtomicBoolean;

class RequestTimeoutListener implements DelayTimer.TickListener {

    final MainActivity activity;
    final AtomicBoolean timeoutFlag;
    final AtomicBoolean responseFlag;

    RequestTimeoutListener(MainActivity activity, AtomicBoolean timeoutFlag, AtomicBoolean responseFlag) {
        this.activity = activity;
        this.timeoutFlag = timeoutFlag;
        this.responseFlag = responseFlag;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        YMLog.debug(MainActivity.TAG, "request private Dialog data time {}", millisUntilFinished);
        // Only an exact zero counts as finished; any other tick is logged and ignored. The timeout
        // flag is set before the response check.
        if (millisUntilFinished == 0) {
            timeoutFlag.compareAndSet(false, true);
            YMLog.debug(MainActivity.TAG, "counter complete requestTimeOut:{},response:{}",timeoutFlag.get(),responseFlag.get());
            if (!responseFlag.get()) {
                activity.showDisclaimerIfNeeded();
            }
        }
    }
}
