/*
 * Wraps a MediaCodec H.264 encoder that is fed byte-array frames. prepare configures the encoder
 * and starts it right away. setFrame stores the newest NV21 frame with a time stamp counted from
 * the first frame. render swaps that frame's chroma bytes to NV12, queues it, and passes all ready
 * output to the callback as video. release stops and frees the codec. The class holds no lock of
 * its own; VideoRecorder calls it under its lock.
 */
package com.evrirex.yummy.app.record.codec.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.record.callback.RecordCallback;

import java.nio.ByteBuffer;

/**
 * Encodes camera preview frames (NV21) into H.264. setFrame keeps the latest frame and render
 * feeds it to the encoder and passes on the output.
 */
public class FrameRenderer {
    private static final String TAG = "FrameRenderer";
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final long TIMEOUT_US = 10000;

    private final int width;
    private final int height;
    private final RecordCallback callback;
    private MediaCodec codec;
    /**
     * Holds the newest frame that has not been encoded yet; render sets it back to null.
     */
    private byte[] frame;
    private long frameTimeUs;
    private long startTimeNs = -1;

    public FrameRenderer(int width, int height, RecordCallback callback) {
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    public boolean prepare(int bitrate, int frameRate, int keyFrameInterval) {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            // Semi-planar YUV420 is the NV12 layout: the Y plane, then U and V bytes interleaved.
            // This is why frames pass through toNv12.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // MediaFormat takes the key-frame interval in seconds.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyFrameInterval);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return true;
        } catch (Exception e) {
            YMLog.error(TAG, e, "prepare video encoder");
            if (codec != null) {
                codec.release();
            }
            codec = null;
            return false;
        }
    }

    public void setFrame(byte[] nv21) {
        // The first frame fixes time zero. It gets pts 0, and a frame arriving 66 ms later gets
        // 66,000 µs.
        if (startTimeNs < 0) {
            startTimeNs = System.nanoTime();
        }
        frame = nv21;
        frameTimeUs = (System.nanoTime() - startTimeNs) / 1000;
    }

    /**
     * Encodes the latest frame; does nothing before the first frame or after release.
     */
    public void render() {
        if (codec == null || frame == null) {
            return;
        }
        try {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                ByteBuffer input = codec.getInputBuffer(index);
                input.clear();
                // A 640x480 NV21 frame is 460800 bytes: 307200 of Y and 153600 of chroma. An input
                // buffer smaller than that receives only the bytes that fit.
                int length = Math.min(frame.length, input.remaining());
                input.put(toNv12(frame), 0, length);
                codec.queueInputBuffer(index, 0, length, frameTimeUs, 0);
            }
            // Cleared even when no input buffer was free, so a frame is queued at most once. A
            // render with no new setFrame then returns early.
            frame = null;
            drain();
        } catch (Exception e) {
            YMLog.error(TAG, e, "encode frame");
        }
    }

    /**
     * The encoder takes U before V, the camera gives V before U.
     */
    private byte[] toNv12(byte[] nv21) {
        byte[] nv12 = nv21.clone();
        int ySize = width * height;
        // Only the bytes after the Y plane are swapped, in pairs. At 640x480 swapping starts at
        // 307200 and covers 76800 pairs. The i + 1 bound leaves an odd last byte unchanged.
        for (int i = ySize; i + 1 < nv12.length; i += 2) {
            nv12[i] = nv21[i + 1];
            nv12[i + 1] = nv21[i];
        }
        return nv12;
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            // A zero timeout takes only output that is ready now and returns at the first
            // INFO_TRY_AGAIN_LATER. The only wait in render is therefore the input dequeue.
            int index = codec.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                callback.onFormatChanged(true, codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    callback.onEncodedData(true, output, info);
                }
                codec.releaseOutputBuffer(index, false);
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            }
        }
    }

    public void release() {
        if (codec != null) {
            try {
                // stop may throw, but release still runs and codec becomes null, so render returns
                // early afterwards.
                codec.stop();
            } catch (Exception e) {
                YMLog.error(TAG, e, "stop video encoder");
            }
            codec.release();
            codec = null;
        }
    }
}
