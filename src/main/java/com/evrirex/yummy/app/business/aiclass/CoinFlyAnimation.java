/*
 * Starts one coin's flight. It plays the enter sound, fades the coin to 0.6 alpha over 33 ms,
 * chains FloatUpRunnable when the fade ends, and plays the coin sound.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.widget.ImageView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.player.YMMp3Player;

class CoinFlyAnimation implements Runnable {

    final CoinBurstRunnable owner;
    final ImageView view;
    final int index;

    CoinFlyAnimation(CoinBurstRunnable owner, int index, ImageView view) {
        this.owner = owner;
        this.index = index;
        this.view = view;
    }

    @Override
    public void run() {
        // The coin index is appended to the sound key, so coins in one burst get distinct keys
        // such as "star_enter0" and "star_enter1".
        YMMp3Player.getInstance().playRaw("star_enter" + index, R.raw.star_enter,
            "star_enter", new ItemMp3PlayerListener(this));

        this.view.animate().alpha(0.6f)
            .setDuration(33)
            .withEndAction(new FloatUpRunnable(this))
            .start();

        YMMp3Player.getInstance().playRaw("public_coin" + index, R.raw.public_coin,
            "public_coin", new ItemMp3PlayerListenerTwo(this));
    }

}
