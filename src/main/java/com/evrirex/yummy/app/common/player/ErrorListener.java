/*
 * Handles playback errors from the ijk media player. It logs both error codes with the player's
 * current url and passes them to the optional source listener. It then sends three statistics
 * reports: content-video failure, video play error, and a class-entry failure with code 203 for
 * the current module, course and schedule.
 */
package com.evrirex.yummy.app.common.player;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.util.StatisticsUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class ErrorListener implements IMediaPlayer.OnErrorListener {
    final VideoPlayer player;

    ErrorListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int err1, int err2) {
        YMLog.error("IjkVideoPlayer", null, "play_onError err1 = " + err1 + " error2  = " + err2 + ",url = " + this.player.url);
        if (this.player.sourceListener != null) {
            this.player.sourceListener.onError(this.player.url, err1, err2);
        }

        StatisticsUtil.reportContentVideo(false, this.player.url, "error = " + err1);
        //视频出错
        StatisticsUtil.reportVideoPlayError(this.player.url, err1, err2);
        //进入教室失败
        StatisticsUtil.reportEnterClassFailed(ClassManager.getInstance().getEnterModuleType(),
                203, AIClassConfig.getInstance().getCourseName(),
                ClassManager.getInstance().getScheduleRefLid(), "play error");
        // Returning false tells the calling media player that the error was not handled here.
        return false;
    }
}
