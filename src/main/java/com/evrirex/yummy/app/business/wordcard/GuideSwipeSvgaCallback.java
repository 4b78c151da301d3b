/*
 * Drives the swipe-guide SVGA animation. It mirrors the click guide except for its loop count, its
 * frame range and its preference key. On completion it replays part of the animation, and on
 * finish it restores the bar color, clears the overlay parent and stores false under
 * first_word_card_skip.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.evrirex.yummy.app.common.svga.CustomSVGAImageView;
import com.evrirex.yummy.app.common.svga.CustomSvgaListener;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.log.YMLog;

class GuideSwipeSvgaCallback extends CustomSvgaListener.CustomSvgaListenerAdapter {

        final WordCardActivity activity;
        final CustomSVGAImageView view;

        GuideSwipeSvgaCallback(WordCardActivity activity, CustomSVGAImageView view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void onComplete() {
            //播放完毕后开始backForth
            YMLog.debug("WordCardActivity", "mGuide svga play onComplete");
            // The follow-up playback on this view uses 2 loops over frames 22 to 45.
            view.setLoops(2);
            view.playFrames(22,45);
        }

        @Override
        public void onFinished() {
            YMLog.debug("WordCardActivity", "mGuide svga play finished");
            activity.changeSystemBarColor(Color.parseColor("#ffffffff"));
            // The listener is cleared before hiding so the overlay no longer swallows touches.
            // This step is skipped when the parent is not a ViewGroup.
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view.getParent();
                group.setOnTouchListener(null);
                group.setVisibility(View.GONE);
            }
            AppPreferences.getInstance().putBoolean("first_word_card_skip",false);
        }
    }
