/*
 * Copies every microphone buffer it receives into the AiToolkit engine as PCM, passing the whole
 * array and its length; listenToSentences installs it.
 */
package com.evrirex.yummy.app.business.aiclass.keyword;

import com.evrirex.yummy.aitoolkit.AiToolkit;
import com.evrirex.yummy.app.common.mic.MicManager;

class SentenceAudioForwarder implements MicManager.MicListener2 {
    final KeywordManager manager;

    SentenceAudioForwarder(KeywordManager keywordManager) {
        manager = keywordManager;
    }

    @Override
    public void onAudio(short[] samples) {
        AiToolkit.writePcm(samples, samples.length);
    }
}
