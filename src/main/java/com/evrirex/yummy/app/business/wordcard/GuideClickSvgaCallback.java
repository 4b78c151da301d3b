/*
 * Drives the click-guide SVGA animation over WordCardActivity. When the first playback completes,
 * it sets a loop count and a frame range on the same view and plays again. When playback finishes,
 * it resets the system bar color, unhooks and hides the overlay parent, and stores false under
 * first_word_card_click.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.evrirex.yummy.app.common.svga.CustomSVGAImageView;
import com.evrirex.yummy.app.common.svga.CustomSvgaListener;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.log.YMLog;

//点击引导
class GuideClickSvgaCallback extends CustomSvgaListener.CustomSvgaListenerAdapter {
        final WordCardActivity activity;
        final CustomSVGAImageView view;

        GuideClickSvgaCallback(WordCardActivity activity, CustomSVGAImageView view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void onComplete() {
            //播放完毕后开始backForth
            YMLog.debug("WordCardActivity", "mGuide svga play onComplete");
            // The same view and listener are reused for the follow-up playback, with a loop count
            // of 3 and frames 0 to 21.
            view.setLoops(3);
            view.playFrames(0,21);
        }

        @Override
        public void onFinished() {
            YMLog.debug("WordCardActivity", "mGuide svga play finished");
            activity.changeSystemBarColor(Color.parseColor("#ffffffff"));
            // The touch listener is removed before the parent is hidden, so the overlay stops
            // consuming touches. A parent that is not a ViewGroup is left untouched.
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view.getParent();
                group.setOnTouchListener(null);
                group.setVisibility(View.GONE);
            }
            AppPreferences.getInstance().putBoolean("first_word_card_click",false);
        }
    }
