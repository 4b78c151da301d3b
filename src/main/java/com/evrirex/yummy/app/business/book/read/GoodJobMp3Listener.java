/*
 * Follows playback of the good-job sound effect on a read page. Its start event marks the page
 * active and finishes the page on the main thread through GoodJobStartConsumer. Its stop event
 * clears the active flag, reports the audio done, and allows swiping and pager scrolling again.
 * Errors are ignored, leaving the page's state unchanged.
 */
package com.evrirex.yummy.app.business.book.read;

import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

class GoodJobMp3Listener implements YMMp3Player.PlaybackCallback {
    final ReadPicturePresenter ui;

    GoodJobMp3Listener(ReadPicturePresenter ui) {
        this.ui = ui;
    }

    @Override
    public void onStart() {
        ui.setPageActive(true);
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new GoodJobStartConsumer(this));
    }

    @Override
    public void onStop(String url) {
        YMLog.warn("TEST", "评测结束音效播放完成" + "playGoodJobMp3" + "  ReadPictureBookPresnter   315行");
        // Clearing the active flag re-enables the activity's click handlers, which return early
        // while the page is active.
        ui.setPageActive(false);
        ui.onAudioFinished();
        // The finished page may now be swiped on, as onPageSelected allows for done pages.
        ui.setRightSwipeEnabled(true);
        ui.setViewPagerCanScroll(true);
        YMLog.warn("TEST", "恢复完成ViewPager的可操作状态" + "  ReadPictureBookPresnter   333行");
    }

    @Override
    public void onError(int what) {}
}
