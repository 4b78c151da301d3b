/*
 * Handles video-player source errors by only logging both error codes under the "HomeFragment"
 * tag; playback state is neither changed nor retried.
 */
package com.evrirex.yummy.app.home;

import com.evrirex.yummy.app.common.player.VideoPlayer;
import com.evrirex.yummy.app.log.YMLog;

/**
 * 播放器错误监听
 */
class PlayerErrorHandler implements VideoPlayer.SourceErrorListener {
    final HomePresenter presenter;

    PlayerErrorHandler(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String msg, int errorCode1, int errorCode2) {
        YMLog.warn("HomeFragment", "errorCode1   " + errorCode1 + "    errorCode2   " + errorCode2);
    }
}
