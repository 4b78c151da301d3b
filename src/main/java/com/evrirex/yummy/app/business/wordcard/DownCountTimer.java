/*
 * Counts down for WordCardActivity. On each tick it writes the remaining whole seconds into the
 * activity's countdown text, and when time runs out it calls nextModule.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.os.CountDownTimer;

import com.evrirex.yummy.app.log.YMLog;

import java.util.Locale;

class DownCountTimer extends CountDownTimer {

        final WordCardActivity activity;

        DownCountTimer(WordCardActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            YMLog.debug("WordCardActivity", "downCount 5 seconds finished,begin to run nextModule()");
            //进入下一个模块
            activity.nextModule();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction and the literal 0 pads a single digit, so 4300
            // ms shows as 04.
            activity.countDownText.setText(String.format(Locale.CHINA, "0%d", millisUntilFinished / 1000));
        }
    }
