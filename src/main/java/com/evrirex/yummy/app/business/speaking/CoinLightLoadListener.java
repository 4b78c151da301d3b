/*
 * Receives the parsed coin-light SVGA and shows it in the view that StarFlyRunnable placed over
 * the star slot. It then plays the star fly-in sound, starts the animation and attaches
 * CoinLightAnimCallback so the animation's end runs the sequence's callback. Parse errors are
 * ignored, so the light view just stays empty.
 */
package com.evrirex.yummy.app.business.speaking;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.player.YMMp3Player;

class CoinLightLoadListener implements SVGAParser.ParseCompletion {
    final StarFlyRunnable flyRunnable;
    final SVGAImageView imageView;

    CoinLightLoadListener(StarFlyRunnable starFlyRunnable, SVGAImageView svgaImageView) {
        this.flyRunnable = starFlyRunnable;
        this.imageView = svgaImageView;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete(SVGAVideoEntity videoEntity) {
        SVGADrawable drawable = new SVGADrawable(videoEntity);
        imageView.setImageDrawable(drawable);
        // The player key includes the round number, so each round gets its own key. The listener
        // passed here does nothing on any event.
        YMMp3Player.getInstance().playRaw("star_fly_in" + flyRunnable.owner.owner.owner.owner.round, R.raw.audio_speaking_star_flyin, "audio_speaking_star_flyin", new StarFlyInAudioListener(this));
        imageView.startAnimation();
        // The end of this animation, not the sound, drives the next step.
        imageView.setCallback(new CoinLightAnimCallback(this));
    }
}
