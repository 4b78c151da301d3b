/*
 * Callback for the next-page SVGA, reaching WordCardActivity through the LoadingAnimationListener
 * it was built with. On completion it hides the loading container and starts nextSvgaView. When
 * that playback finishes, it prepares lesson entry and shows the countdown text.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.view.View;

import com.evrirex.yummy.app.common.svga.CustomSvgaListener;
import com.evrirex.yummy.app.log.YMLog;

class LoadingSvgaCallback extends CustomSvgaListener.CustomSvgaListenerAdapter {

        final LoadingAnimationListener listener;

        LoadingSvgaCallback(LoadingAnimationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete() {
            //loading结束
            listener.activity.loadingContainer.setVisibility(View.GONE);
            //播放下一页
            listener.activity.nextSvgaView.setVisibility(View.VISIBLE);
            // When loading completes, the next-page view is limited to one loop and started.
            listener.activity.nextSvgaView.setLoops(1);
            listener.activity.nextSvgaView.startAnimation();
        }

        @Override
        public void onFinished() {
            YMLog.debug("WordCardActivity", "next svg finish,prepare to enter lesson()");
            // Lesson preparation is requested before the countdown text is made visible.
            listener.activity.prepareEnterLesson();
            //显示倒计时
            listener.activity.countDownText.setVisibility(View.VISIBLE);
        }
    }
