/*
 * Drives the login screen's two send-code buttons through a countdown. Each tick disables both
 * buttons and shows the whole seconds left in an accent colour. When the timer finishes, both are
 * enabled again with retry text in dark grey.
 */
package com.evrirex.yummy.app.business.login;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.evrirex.yummy.app.util.FontManager;

class CaptchaCountDownTimer extends CountDownTimer {
    final LoginActivity activity;

    /**
     * Both values go straight to CountDownTimer; showCountdown passes 60000 and 1000.
     */
    CaptchaCountDownTimer(LoginActivity activity1, long millisInFuture, long countDownInterval)

    {
        super(millisInFuture, countDownInterval);
        activity = activity1;
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setEnabled(true);
        activity.sendCodeButton.setText("重新获取");
        activity.sendCodeButton.setTextColor(Color.parseColor("#222222"));
        activity.sendCodeButtonAlt.setEnabled(true);
        activity.sendCodeButtonAlt.setText("重新获取");
        activity.sendCodeButtonAlt.setTextColor(Color.parseColor("#222222"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left shows "59s".
        String seconds =String.valueOf((int) (millisUntilFinished / 1000));
        activity.sendCodeButton.setText(seconds+"s");
        activity.sendCodeButton.setEnabled(false);
        activity.sendCodeButton.setTypeface(FontManager.getTypeface("DNCB"));
        activity.sendCodeButton.setTextColor(Color.parseColor("#FF6B3C"));
        activity.sendCodeButtonAlt.setText(seconds+"s");
        activity.sendCodeButtonAlt.setEnabled(false);
        activity.sendCodeButtonAlt.setTypeface(FontManager.getTypeface("DNCB"));
        activity.sendCodeButtonAlt.setTextColor(Color.parseColor("#FF6B3C"));
    }
}
