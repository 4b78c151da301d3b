/*
 * Player callback that keeps the video card's cover and comments in step with playback, through
 * delayPending and the adapter's comment-hidden flag.
 */
package com.evrirex.yummy.app.home;

import com.evrirex.yummy.app.common.player.VideoPlayer;

/**
 * 播放器的状态监听
 */
class PlayerStateListener implements VideoPlayer.PlayerCallback {
    final HomeFragment owner;

    PlayerStateListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(long position) {

    }

    @Override
    public void onCompletion() {
        // On completion the flag and the adapter are reset together, the comments reappear, and an
        // exposure check is scheduled for the list.
        owner.delayPending = false;
        owner.adapter.setCommentHidden(false);

        owner.scheduleExposureCheck(owner.recyclerView);
    }

    @Override
    public void onPrepared() {
        // Comments are hidden only once the player is prepared, and the play event is reported for
        // the clicked row.
        owner.delayPending = true;
        owner.adapter.setCommentHidden(true);

        ((HomePresenter) owner.presenter).trackExpVideoPlay(owner.clickedPosition);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }
}
