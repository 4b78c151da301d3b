/*
 * Plays a course audio file that the page asked for. It reads the optional loops, audioFilePath
 * and playId from the params and resolves the path against the course entry URL. It then starts
 * the shared MP3 player, whose listener later reports code 1 with the same playId.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBCallback;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBMap;
import com.evrirex.yummy.app.common.ymjsbridge.module.WritableJBMap;

class PlayAudioFileTask implements Runnable {
    final YMNativeModule module;
    final JBMap params;
    final JBCallback callback;

    PlayAudioFileTask(YMNativeModule module, JBMap params, JBCallback callback) {
        this.module = module;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // All three keys are optional. A missing key stays null, and the log shows it as the text
        // "null".
        Integer loops = null;
        if (params.hasKey("loops")) {
            loops = params.getInt("loops");
        }

        String audioFilePath = null;
        if (params.hasKey("audioFilePath")) {
            audioFilePath = params.getString("audioFilePath");
        }

        String playId = null;
        if (params.hasKey("playId")) {
            playId = params.getString("playId");
        }

        YMLog.debug("YMNativeModule",
                "js call playAudioFile->{},loops={},playId={}",
                audioFilePath == null ? "null" : audioFilePath,
                loops == null ? "null" : loops,
                playId == null ? "null" : playId
        );

        String baseDir = AIClassConfig.getInstance().getEntryUrl();
        // For example, an entry URL of base and audioFilePath a.mp3 give base/a.mp3. If
        // audioFilePath is missing, the path ends in /null.
        String filePath = baseDir + "/" + audioFilePath;
        if (loops == null) {
            // With no loops value, the file plays once.
            loops = 1;
        }
        WritableJBMap result = new WritableJBMap.Create();
        // The map starts with playId only. AudioPlaybackListener adds code when playback stops.
        result.putString("playId", playId);
        YMMp3Player.getInstance().playFile(playId, filePath, loops, new AudioPlaybackListener(this, result));
    }
}
