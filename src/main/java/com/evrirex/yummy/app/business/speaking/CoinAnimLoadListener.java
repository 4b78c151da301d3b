/*
 * Starts the coin animation once its file is parsed: shows it in the given view and plays the coin
 * sound. AudioStopCallback finishes the sequence when that sound stops. Parse errors are ignored.
 */
package com.evrirex.yummy.app.business.speaking;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.player.YMMp3Player;

class CoinAnimLoadListener implements SVGAParser.ParseCompletion {
    final CoinFlyContext owner;
    final SVGAImageView view;

    CoinAnimLoadListener(CoinFlyContext owner, SVGAImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        this.view.setImageDrawable(drawable);
        // The tag is suffixed with the position reached through the owner chain, so each
        // position's coin sound gets its own tag.
        YMMp3Player.getInstance().playRaw("audio_public_coin"+this.owner.owner.owner.owner.position,
                R.raw.audio_public_coin, "audio_public_coin", new AudioStopCallback(this));
        this.view.startAnimation();
    }
}
