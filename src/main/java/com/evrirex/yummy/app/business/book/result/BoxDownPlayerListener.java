/*
 * Playback callback for the box-down sound started in BoxAnimatorListener. It keeps that listener,
 * but each method is empty, so start, stop and error events are ignored.
 */
package com.evrirex.yummy.app.business.book.result;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class BoxDownPlayerListener implements YMMp3Player.PlaybackCallback
{
    final BoxAnimatorListener listenerHolder;
    BoxDownPlayerListener(BoxAnimatorListener listenerHolder) {this.listenerHolder =
            listenerHolder;}

    @Override
    public void onStart() {    }

    @Override
    public void onStop(String msg) {    }

    @Override
    public void onError(int what) {    }
}
