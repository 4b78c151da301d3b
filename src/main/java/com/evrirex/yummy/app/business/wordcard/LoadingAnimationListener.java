/*
 * Once an Animator ends, loads the loading SVGA into the activity's nextSvgaView. It hands itself
 * to a LoadingSvgaCallback, which reaches the activity through this listener's field.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LoadingAnimationListener extends AnimatorListenerAdapter {
        final WordCardActivity activity;

        LoadingAnimationListener(WordCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            //开始播放 next动画
            activity.nextSvgaView.loadSvga("native_anim/loading_wordTime_1-49.svga", new LoadingSvgaCallback(this));
        }
    }
