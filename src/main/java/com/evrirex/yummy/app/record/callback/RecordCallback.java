package com.evrirex.yummy.app.record.callback;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Receives what an encoder produces: its output format once, then the encoded samples.
 */
public interface RecordCallback {
    void onFormatChanged(boolean isVideo, MediaFormat format);

    void onEncodedData(boolean isVideo, ByteBuffer data, MediaCodec.BufferInfo info);
}
