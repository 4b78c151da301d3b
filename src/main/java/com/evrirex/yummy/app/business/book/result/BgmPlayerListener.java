/*
 * Playback callback passed when the box background music starts in playBoxAnimation. All three
 * methods are empty, so start, stop and error events from the player are ignored.
 */
package com.evrirex.yummy.app.business.book.result;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class BgmPlayerListener implements YMMp3Player.PlaybackCallback
{
    final PictureBookResultActivity activity;
    BgmPlayerListener(PictureBookResultActivity activity) {this.activity =
            activity;}

    @Override
    public void onStart() {    }

    @Override
    public void onStop(String msg) {    }

    @Override
    public void onError(int what) {    }
}
