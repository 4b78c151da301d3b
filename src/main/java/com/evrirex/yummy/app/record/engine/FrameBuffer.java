package com.evrirex.yummy.app.record.engine;

/**
 * Byte buffer for one frame, allocated once at a fixed length; ready starts true.
 */
public class FrameBuffer {
    public int bufferIndex = -1;
    public boolean ready = true;
    public byte[] data;

    /**
     * @param byteBufferLength length of the frame data in bytes
     */
    public FrameBuffer(int bufferIndex, int byteBufferLength) {
        this.bufferIndex = bufferIndex;
        data = new byte[byteBufferLength];
    }
}
