/*
 * Plays a star entrance once its animation file is parsed: it shows the animation and plays the
 * entrance sound. When the animation finishes, CoinAnimCallback turns the star into a flying coin.
 * On replay it also shows the position number.
 */
package com.evrirex.yummy.app.business.speaking;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.player.YMMp3Player;

class StarAnimLoadListener implements SVGAParser.ParseCompletion {
    final StarAnimTask owner;
    final SVGAImageView view;
    /**
     * Star size in pixels; the later coin and number views place and scale themselves relative to
     * it.
     */
    final int width;
    final int height;

    StarAnimLoadListener(StarAnimTask owner, SVGAImageView view, int width, int height) {
        this.owner = owner;
        this.view = view;
        this.width= width;
        this.height = height;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        this.view.setImageDrawable(drawable);
        // The callback is set before the animation starts, so its finish is reported.
        this.view.setCallback(new CoinAnimCallback(this));
        // Suffixing the tag with the position gives each star's sound its own tag.
        YMMp3Player.getInstance().playRaw("audio_star_enter"+owner.position,
                R.raw.audio_star_enter, "audio_star_enter", new StarAudioCallback(this));
        this.view.startAnimation();
        if (this.owner.replay) {
            // The number appears 200 ms after the star starts and is placed from the star view's
            // position at that moment.
            this.owner.activity.mainLayout.postDelayed(new CoinNumberTask(this), 200L);
        }

    }

    @Override
    public void onError() {
        // On a decode error only a log entry is written, and the star view stays in the layout
        // with no drawable.
        YMLog.info("SpeakingActivity", "svga decode error...");
    }
}
