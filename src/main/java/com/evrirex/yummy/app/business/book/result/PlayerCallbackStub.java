/*
 * Playback callback whose methods are all empty, so start, stop and error events from the player
 * are ignored; it keeps the CoinSoundAnimation it was built with.
 */
package com.evrirex.yummy.app.business.book.result;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class PlayerCallbackStub
        implements YMMp3Player.PlaybackCallback
{
    final CoinSoundAnimation animationHolder;

    PlayerCallbackStub(CoinSoundAnimation animation)
    {
        animationHolder = animation;
    }

    @Override
    public void onError(int what)
    {
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop(String msg)
    {
    }
}
