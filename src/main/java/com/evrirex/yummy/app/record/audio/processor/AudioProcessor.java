package com.evrirex.yummy.app.record.audio.processor;

public class AudioProcessor {
    /**
     * process audio frame
     * @param inData data
     * @param outData after process audio data
     * @param sampleRate sample rate
     * @param bitDepth audio bit depth (8bit/16bit/24bit...)
     * @return true, If audio has been processed. Otherwise, return false.
     */
    public boolean process(byte[] inData, byte[] outData, long sampleRate, int bitDepth){
        return false;
    }
}
