/*
 * Links the first loading Animator to the loading SVGA. The start callback shows the progress bar
 * and its background. The end callback loads the SVGA into loadingSvgaView with a
 * FirstLoadingSvgaCallback built from this listener.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evrirex.yummy.app.log.YMLog;

//动画开始时显示进度视图,动画结束后开始加载svga动画
    class LoadingAnimatorListener extends AnimatorListenerAdapter {

        final WordCardActivity activity;

        LoadingAnimatorListener(WordCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            YMLog.debug("WordCardActivity", "loading animation end!!!");
            // Uses the same asset as LoadingAnimationListener, but loads it into loadingSvgaView
            // with a different callback.
            activity.loadingSvgaView.loadSvga("native_anim/loading_wordTime_1-49.svga", new FirstLoadingSvgaCallback(this));
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            activity.loadingProgressBar.setVisibility(View.VISIBLE);
            activity.loadingProgressBg.setVisibility(View.VISIBLE);
        }
    }
