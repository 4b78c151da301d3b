/*
 * Touch listener whose only behaviour is the consumed result below. It keeps no state beyond the
 * activity reference it is given.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
    final SpeakingActivity activity;

    NoopTouchListener(SpeakingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // 消费所有触摸事件，防止穿透到底层界面
       return true;
    }
}
