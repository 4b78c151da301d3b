/*
 * Drives MainActivity's SVGA animation: completion schedules a LottiePlayRunnable, and finishing
 * sets loops to 0 and plays frames 60 to 90; other events are ignored.
 */
package com.evrirex.yummy.app.business.main;

import android.os.Handler;

import com.evrirex.yummy.app.common.svga.CustomSvgaListener;
import com.evrirex.yummy.app.log.YMLog;

class MainSvgaListener implements CustomSvgaListener {
    final MainActivity activity;
    MainSvgaListener(MainActivity mainActivity){activity=mainActivity;}
    @Override public void onStep(int frame, double percentage) {}
    @Override public void onComplete() {
        // new Handler() binds to the looper of the thread calling onComplete, so the runnable runs
        // there 300 ms later.
        new Handler().postDelayed(new LottiePlayRunnable(this), 300);
    }
    @Override public void onFinished() {
        activity.svgaImageView.setLoops(0);
        activity.svgaImageView.playFrames(60,90);
        YMLog.debug("MONKEY_ABC", "onFinished>>>>>>>>>>>>>");
    }
    @Override public void onLoadError() {}
    @Override public void onPause() {}
    @Override public void onRepeat() {}
}
