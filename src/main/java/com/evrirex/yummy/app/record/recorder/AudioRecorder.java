/*
 * Records audio by joining an AudioEncoder to a MicManager subscription. prepare builds the
 * encoder and fills the capture fields of the shared params, start starts the encoder and
 * subscribes a listener that feeds microphone data to it, and stop undoes both. Each of these runs
 * under one lock, and they are meant to be called as prepare, start, then stop.
 */
package com.evrirex.yummy.app.record.recorder;

import com.evrirex.yummy.app.common.mic.MicManager;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.record.codec.audio.AudioEncoder;
import com.evrirex.yummy.app.record.callback.RecordCallback;
import com.evrirex.yummy.app.record.engine.RecordConfig;
import com.evrirex.yummy.app.record.engine.RecordParams;

public class AudioRecorder {

    /**
     * Guards changes to encoder and micListener across prepare, start and stop.
     */
    private final Object lock = new Object();

    private static String TAG = "b";

    RecordParams params;

    private MicManager.MicListener micListener;

    /**
     * Package-visible so RecorderMicListener can reach it, which it reads without this lock.
     */
    AudioEncoder encoder;

    public AudioRecorder(RecordParams params) {
        this.params = params;
    }

    public boolean stop() {
        YMLog.debug(TAG, "stopRecording");
        synchronized (lock) {
            if (encoder != null) {
                encoder.stop();
            }
            if (micListener != null) {
                MicManager.getInstance().removeListener(micListener);
                // Clearing it lets a later start register a fresh listener.
                micListener = null;
            }
            return true;
        }
    }

    public boolean prepare(RecordConfig recordConfig) {
        YMLog.debug(TAG, "prepare start");
        synchronized (lock) {
            params.state = 5;
            // encoder
            encoder = new AudioEncoder(params);
            // On failure the new encoder stays assigned, but none of the params below are set.
            if (!encoder.prepare(recordConfig)) {
                YMLog.info(TAG, "prepare error");
                return false;
            }
            params.channels = 2;
            params.bitDepth = 16;
            // A sample rate of 44100 gives chunkSize 4410 and chunkBytes 8820.
            params.chunkSize = params.sampleRate / 10;
            params.chunkBytes = params.chunkSize * 2;
            params.readOffset = 0;
            params.outputSampleRate = params.sampleRate;
            return true;
        }
    }

    public boolean start(RecordCallback callback) {
        YMLog.debug(TAG, "startRecording");
        synchronized (lock) {
            if (encoder != null) {
                // 启动编码器
                encoder.start(callback);
            }
            // Repeated start calls keep a single mic subscription.
            if (micListener == null) {
                micListener = new RecorderMicListener(this);
                MicManager.getInstance().addListener(micListener);
            }
            return true;
        }
    }

    public boolean destroy() {
        YMLog.debug(TAG, "destroy");
        synchronized (lock) {
            return true;
        }
    }

}
