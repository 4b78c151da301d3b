/*
 * Follows playback of a replay sound. On start it marks the page active and unlocks the page on
 * the main thread through ReplayStartConsumer. On stop it clears the active flag and schedules
 * auto-play again. Errors are ignored.
 */
package com.evrirex.yummy.app.business.book.read;

import com.evrirex.yummy.app.common.player.YMMp3Player;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

class ReplayMp3Listener implements YMMp3Player.PlaybackCallback {
    final ReadPicturePresenter ui;

    ReplayMp3Listener(ReadPicturePresenter ui) {
        this.ui = ui;
    }

    @Override
    public void onStart() {
        ui.setPageActive(true);
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new ReplayStartConsumer(this));
    }

    @Override
    public void onStop(String url) {
        ui.setPageActive(false);
        ui.scheduleAutoPlay();
    }

    @Override
    public void onError(int what) {}
}
