/*
 * Observer for a delayed-play stream. It hands its Disposable to the fragment on subscribe, and on
 * each item clears the fragment's delay fields before calling playSelectedMovie.
 */
package com.evrirex.yummy.app.home;

import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 收到事件后播放选中的视频
 */
class PlayObserver implements Observer {
    final HomeFragment owner;

    PlayObserver(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {
        owner.delayDisposable = d;
    }

    @Override
    public void onNext(Object o) {
        YMLog.warn(HomeFragment.TAG, "播放视频");

        // Both references are cleared before playing, so the fragment no longer sees a delay in
        // progress. Errors and completion are ignored.
        owner.delayDisposable = null;
        owner.delayObservable = null;

        owner.playSelectedMovie();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
