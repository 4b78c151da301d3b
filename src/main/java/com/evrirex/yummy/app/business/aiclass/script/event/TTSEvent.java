/*
 * Plays an audio file for a scripted event: after the base dispatch, it asks the script for the
 * file keyed by the data's tone and plays it only if it exists.
 */
package com.evrirex.yummy.app.business.aiclass.script.event;

import java.io.File;

public class TTSEvent extends BaseEvent {

    public static class Data {
        private int tone;
        private String ttsContent;
    }

    private Data data;

    @Override
    public void dispatchEvent() {
        super.dispatchEvent();
        File resFile = mAIScript.getVideoFile(data.tone);
        if (resFile != null && resFile.exists()) {
            mYMAudioPlayer.playFile(resFile);
        }
    }
}
