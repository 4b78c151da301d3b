package com.evrirex.yummy.app.record.engine;

/**
 * Audio settings of one recording, filled while the recorder prepares and read by the encoder.
 */
public class RecordParams {
    public int state;
    public int sampleRate = 16000;
    public int channels = 1;
    public int bitDepth = 16;
    public int chunkSize;
    public int chunkBytes;
    public int readOffset;
    public int outputSampleRate;
}
