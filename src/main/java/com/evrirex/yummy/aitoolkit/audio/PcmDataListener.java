package com.evrirex.yummy.aitoolkit.audio;

/**
 * Receives microphone PCM samples; length is the number of valid samples in data.
 */
public interface PcmDataListener {
    void onPcmData(short[] data, int length);
}
