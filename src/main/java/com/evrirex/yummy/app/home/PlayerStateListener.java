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
    public void onPlayStop() {
        owner.delayPending = false;
        // Comments return when playback stops, then visible items are checked again for exposure.
        owner.adapter.setCommentHidden(false);

        owner.scheduleExposureCheck(owner.recyclerView);
    }

    @Override
    public void onPlayStart() {
        // ApplyPlayStateTask reads this flag later to decide whether comments are hidden.
        owner.delayPending = true;
        owner.adapter.setCommentHidden(true);

        ((HomePresenter) owner.mPresenter).trackExpVideoPlay(owner.clickedPosition);
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }
}
