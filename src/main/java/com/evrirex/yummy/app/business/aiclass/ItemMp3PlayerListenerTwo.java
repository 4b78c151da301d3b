/*
 * A second playback callback for a coin animation item, likewise with empty start, stop and error
 * handlers, so player events pass without effect.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class ItemMp3PlayerListenerTwo implements YMMp3Player.PlaybackCallback {
    final CoinFlyAnimation item;

    ItemMp3PlayerListenerTwo(CoinFlyAnimation item) {
        this.item = item;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop(String resource) {

    }

    @Override
    public void onError(int resultCode) {

    }
}
