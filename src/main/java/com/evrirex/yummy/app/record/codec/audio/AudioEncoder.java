/*
 * Wraps one MediaCodec AAC encoder for mono PCM. prepare configures it, start starts it and resets
 * the sample count, encode queues chunks and drains whatever output is ready, and stop sends end
 * of stream, drains to the end and releases the codec. Every public method is synchronized on the
 * encoder, so PCM chunks and the final stop never interleave. The output format and samples go to
 * the RecordCallback given to start, with isVideo false.
 */
package com.evrirex.yummy.app.record.codec.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.record.callback.RecordCallback;
import com.evrirex.yummy.app.record.engine.RecordConfig;
import com.evrirex.yummy.app.record.engine.RecordParams;

import java.nio.ByteBuffer;

/**
 * Encodes 16-bit mono PCM from the microphone into AAC and hands the result to a RecordCallback.
 */
public class AudioEncoder {
    private static final String TAG = "AudioEncoder";
    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    /**
     * Each wait for a codec buffer lasts at most 10,000 µs, which is 10 ms.
     */
    private static final long TIMEOUT_US = 10000;

    private final RecordParams params;
    private MediaCodec codec;
    private RecordCallback callback;
    private long startTimeUs = -1;
    /**
     * Counts the samples queued since start, not the bytes, and is the only source of the
     * presentation time stamps.
     */
    private long writtenSamples = 0;

    public AudioEncoder(RecordParams params) {
        this.params = params;
    }

    /**
     * On failure the half-made codec is released and codec stays null, which makes start, encode
     * and stop return without doing anything.
     */
    public synchronized boolean prepare(RecordConfig recordConfig) {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, params.sampleRate, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            return true;
        } catch (Exception e) {
            YMLog.error(TAG, e, "prepare audio encoder");
            if (codec != null) {
                codec.release();
            }
            codec = null;
            return false;
        }
    }

    /**
     * Call this only after prepare. The callback is stored even when codec is null, but nothing is
     * ever sent to it in that case.
     */
    public synchronized void start(RecordCallback callback) {
        this.callback = callback;
        if (codec != null) {
            codec.start();
            startTimeUs = -1;
            writtenSamples = 0;
        }
    }

    /**
     * Queues one chunk of little-endian PCM bytes and passes on whatever output is ready.
     */
    public synchronized void encode(byte[] pcm) {
        if (codec == null) {
            return;
        }
        try {
            int offset = 0;
            do {
                int index = codec.dequeueInputBuffer(TIMEOUT_US);
                // If no input buffer frees up within 10 ms, the loop stops and the rest of this
                // chunk is not queued.
                if (index < 0) {
                    break;
                }
                ByteBuffer input = codec.getInputBuffer(index);
                input.clear();
                // A chunk larger than one input buffer is split over several. For example, a
                // 4096-byte chunk with 2048-byte buffers goes in as two queued buffers.
                int length = Math.min(pcm.length - offset, input.remaining());
                input.put(pcm, offset, length);
                // The time stamp follows the samples written so far, so gaps in delivery do not
                // stretch the audio.
                long ptsUs = writtenSamples * 1000000L / params.sampleRate;
                // Each 16-bit mono sample takes two bytes. So 2048 bytes are 1024 samples, which
                // at 16000 Hz moves the next pts on by 64,000 µs.
                writtenSamples += length / 2;
                codec.queueInputBuffer(index, 0, length, ptsUs, 0);
                offset += length;
            } while (offset < pcm.length);
            drain(false);
        } catch (Exception e) {
            YMLog.error(TAG, e, "encode audio");
        }
    }

    public synchronized void stop() {
        if (codec == null) {
            return;
        }
        try {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                // The end-of-stream buffer carries no data and the pts just after the last sample.
                // drain(true) then runs until the codec sends the flag back.
                codec.queueInputBuffer(index, 0, 0, writtenSamples * 1000000L / params.sampleRate,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            drain(true);
            codec.stop();
        } catch (Exception e) {
            YMLog.error(TAG, e, "stop audio encoder");
        } finally {
            // The codec is released in finally so that a failed stop still frees it. Setting codec
            // to null makes later calls return early.
            codec.release();
            codec = null;
        }
    }

    private void drain(boolean untilEnd) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int waits = 0;
        while (true) {
            // drain(false) returns at the first INFO_TRY_AGAIN_LATER. Other negative codes just go
            // round the loop again.
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (callback != null) {
                    callback.onFormatChanged(false, codec.getOutputFormat());
                }
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                // Codec-config buffers are skipped because the same setup data already reaches the
                // callback inside the output format. Empty buffers carry nothing to write.
                if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && callback != null) {
                    callback.onEncodedData(false, output, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && (!untilEnd || ++waits > 50)) {
                // At the end the encoder gets up to half a second to flush its last frames.
                return;
            }
        }
    }
}
