/*
 * Receives the parsed big-star SVGA asset for BigStarAnimTask. It builds a single-loop
 * SVGAImageView centred in the activity's main layout, starts the animation and plays the
 * star-show sound. The end of the animation is handed to RoundBigStarCallback and the end of the
 * sound to RoundBigStarAudioListener. Both get this callback as their owner, which gives them the
 * task's round and follow-up Runnable.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.util.ViewUtils;

class BigStarAnimCallback implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {
    final BigStarAnimTask owner;

    BigStarAnimCallback(BigStarAnimTask task) {
        owner = task;
    }

    @Override
    public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
        SVGAImageView imageView = new SVGAImageView(owner.activity);
        imageView.setLoops(1);

        // The view is 180 dp square, converted to pixels and truncated to int; the same width and
        // height are also passed to RoundBigStarCallback.
        int width = (int) ViewUtils.dpToPx(owner.activity, 180.0F);
        int height = (int) ViewUtils.dpToPx(owner.activity, 180.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        owner.activity.mainLayout.addView(imageView, params);
        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);
        imageView.setCallback(new RoundBigStarCallback(this, width, height, imageView));

        imageView.startAnimation();

        YMMp3Player.getInstance().playRaw(
            "big_star_show",
            R.raw.audio_speaking_star_show,
            "audio_speaking_star_show",
            new RoundBigStarAudioListener(this)
        );
    }

    /**
     * A parse failure is ignored, so no view is added and no sound plays.
     */
    @Override
    public void onError() {

    }
}
