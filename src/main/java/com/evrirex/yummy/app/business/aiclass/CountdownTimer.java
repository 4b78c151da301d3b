/*
 * Drives the on-screen countdown for one module. Each tick writes the remaining whole seconds to
 * the activity's countdown text. When time runs out, the activity moves on through
 * onLessonOverNext, using the module index captured at creation.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.os.CountDownTimer;

import com.evrirex.yummy.app.log.YMLog;

import java.util.Locale;

class CountdownTimer extends CountDownTimer {
    
    final AIClassActivity activity;
    final int moduleIndex;
    
    CountdownTimer(AIClassActivity activity, long millisInFuture, long countDownInterval,
                   int moduleIndex) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.moduleIndex = moduleIndex;
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated and prefixed with a zero, so 3200 ms shows "03".
        activity.downCountText.setText(String.format(
                Locale.CHINA,
                "0%d",
                millisUntilFinished / 1000
        ));
    }
    
    @Override
    public void onFinish() {
        YMLog.debug(
                "AIClassActivity", "courseLevel:{},currentModuleType:{},"
                        + "downCount 5 seconds finished,begin to run nextModule()",
                activity.courseLevel,
                activity.moduleType
        );
        activity.onLessonOverNext(moduleIndex);
    }
}
