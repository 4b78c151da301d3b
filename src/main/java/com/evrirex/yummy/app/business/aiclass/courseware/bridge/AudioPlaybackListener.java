/*
 * Reports the end of playback to the caller of PlayAudioFileTask. It adds code 1 to the result
 * map, which already holds the playId, and passes the map to the task's callback.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.common.ymjsbridge.module.WritableJBMap;

class AudioPlaybackListener implements YMMp3Player.PlaybackCallback {

    final PlayAudioFileTask task;
    final WritableJBMap resultMap;

    AudioPlaybackListener(PlayAudioFileTask task, WritableJBMap resultMap) {
        super();
        this.task = task;
        this.resultMap = resultMap;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop(String playId) {
        resultMap.putInt("code", 1);
        task.callback.apply(resultMap);
    }

    @Override
    public void onError(int error) {
        // Only error code 100 is reported, as code 1. Any other error sends no callback at all.
        if (error == 100) {
            resultMap.putInt("code", 1);
            task.callback.apply(resultMap);
        }
    }
}
