/*
 * Forwards each microphone PCM buffer, whole, to the keyword engine while KeywordDetector keeps it
 * registered.
 */
package com.evrirex.yummy.app.ai;

import com.evrirex.yummy.aitoolkit.AiToolkit;
import com.evrirex.yummy.app.common.mic.MicManager;

class AudioListener implements MicManager.AudioDataListener {
    final KeywordDetector owner;

    AudioListener(KeywordDetector owner) {
        this.owner = owner;
    }

    @Override
    public void onAudio(short[] shorts) {
        AiToolkit.writePcm(shorts, shorts.length);
    }
}
