/*
 * First step of one coin's chain, run at that coin's staggered delay. It starts two sounds, fades
 * the coin to 0.6 alpha over 33 ms and then chains CoinJumpAnimation. It carries the coin's index
 * and view for the later steps.
 */
package com.evrirex.yummy.app.business.book.result;

import android.widget.ImageView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.player.YMMp3Player;

class CoinSoundAnimation implements Runnable {
    final CoinBurstRunnable parent;
    final int index;
    final ImageView view;

    CoinSoundAnimation(CoinBurstRunnable coinBurstRunnable, int index, ImageView view) {
        this.parent = coinBurstRunnable;
        this.index = index;
        this.view = view;
    }

    @Override
    public void run() {
        // The first argument includes the coin index, for example star_enter2 for the third coin,
        // so each coin's sound gets its own key.
        YMMp3Player.getInstance().playRaw("star_enter" + this.index, R.raw.star_enter, "star_enter", new PlayerCallbackStub(this));
        this.view.animate().alpha(0.6F).setDuration(33L).withEndAction(new CoinJumpAnimation(this)).start();
        YMMp3Player.getInstance().playRaw("public_coin" + this.index, R.raw.public_coin, "public_coin", new SoundPlayListener(this));
    }
}
