/*
 * Stops playback of the shared MP3 player for the playId given in the params.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBMap;

class StopAudioFileTask implements Runnable {

    final YMNativeModule module;
    final JBMap params;

    StopAudioFileTask(YMNativeModule module, JBMap params) {
        super();
        this.module = module;
        this.params = params;
    }

    @Override
    public void run() {
        YMLog.debug("YMNativeModule", "stopAudioFile");
        // Without a playId, only the log line is written, and nothing is stopped.
        if (params.hasKey("playId")) {
            String playId = params.getString("playId");
            YMLog.debug("YMNativeModule", "stop playid:{}", playId);
            YMMp3Player.getInstance().stop(playId);
        }
    }
}
