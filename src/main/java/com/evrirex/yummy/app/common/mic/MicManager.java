package com.evrirex.yummy.app.common.mic;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.evrirex.yummy.app.log.YMLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One microphone shared by the speech engine, the keyword detector and the class recorder. The
 * first listener starts recording: RecordReadThread cuts the input into frames of bufferSize
 * samples and RecordSendThread hands each frame to the listeners, as samples and, when byte
 * listeners exist, as little-endian bytes. release stops both threads.
 */
public class MicManager {
    private static final String TAG = "Microphone";
    private static final int SAMPLE_RATE = 16000;
    /**
     * Samples per frame: 40 ms at 16 kHz.
     */
    private static final int FRAME_SAMPLES = 640;

    private static volatile MicManager instance;

    final Object readLock = new Object();
    final Object sendLock = new Object();
    volatile boolean reading = false;
    volatile boolean sending = false;
    int bufferSize = FRAME_SAMPLES;
    AudioRecord audioRecord;
    short[] readBuffer = new short[FRAME_SAMPLES];
    short[] fullBuffer = new short[FRAME_SAMPLES];
    final List<short[]> sendQueue = Collections.synchronizedList(new ArrayList<short[]>());
    final List<MicListener> byteListeners = new CopyOnWriteArrayList<>();
    private final List<MicListener2> shortListeners = new CopyOnWriteArrayList<>();
    private final List<AudioDataListener> audioDataListeners = new CopyOnWriteArrayList<>();

    /**
     * Receives each frame as 16-bit samples.
     */
    public interface MicListener2 {
        void onAudio(short[] samples);
    }

    /**
     * Receives each frame as 16-bit samples (used by the picture-book keyword detector).
     */
    public interface AudioDataListener {
        void onAudio(short[] samples);
    }

    /**
     * Receives each frame as little-endian PCM bytes.
     */
    public interface MicListener {
        void onAudioData(byte[] data);
    }

    private MicManager() {
    }

    public static MicManager getInstance() {
        if (instance == null) {
            synchronized (MicManager.class) {
                if (instance == null) {
                    instance = new MicManager();
                }
            }
        }
        return instance;
    }

    public void addListener(MicListener2 listener) {
        if (listener != null && !shortListeners.contains(listener)) {
            shortListeners.add(listener);
        }
        startIfNeeded();
    }

    public void addListener(AudioDataListener listener) {
        if (listener != null && !audioDataListeners.contains(listener)) {
            audioDataListeners.add(listener);
        }
        startIfNeeded();
    }

    public void addListener(MicListener listener) {
        if (listener != null && !byteListeners.contains(listener)) {
            byteListeners.add(listener);
        }
        startIfNeeded();
    }

    public void removeListener(MicListener2 listener) {
        if (listener != null) {
            shortListeners.remove(listener);
        }
    }

    public void removeListener(AudioDataListener listener) {
        if (listener != null) {
            audioDataListeners.remove(listener);
        }
    }

    public void removeListener(MicListener listener) {
        if (listener != null) {
            byteListeners.remove(listener);
        }
    }

    /**
     * Stops recording and drops every listener. A later addListener starts the microphone again.
     */
    public synchronized void release() {
        YMLog.debug(TAG, "release microphone");
        reading = false;
        sending = false;
        shortListeners.clear();
        audioDataListeners.clear();
        byteListeners.clear();
    }

    private synchronized void startIfNeeded() {
        if (reading) {
            return;
        }
        try {
            int minBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            int recordBytes = Math.max(minBytes, bufferSize * 2 * 4);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBytes);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                YMLog.info(TAG, "AudioRecord init failed, state=" + audioRecord.getState());
                audioRecord.release();
                audioRecord = null;
                return;
            }
            audioRecord.startRecording();
        } catch (Exception e) {
            YMLog.error(TAG, e, "start microphone");
            audioRecord = null;
            return;
        }
        sendQueue.clear();
        reading = true;
        sending = true;
        new RecordReadThread(this).start();
        new RecordSendThread(this).start();
    }

    /**
     * Queues a copy of one frame, because the read thread reuses its buffers.
     */
    void enqueue(short[] frame) {
        short[] copy = new short[frame.length];
        System.arraycopy(frame, 0, copy, 0, frame.length);
        sendQueue.add(copy);
    }

    void dispatchSamples(short[] samples) {
        for (MicListener2 listener : shortListeners) {
            listener.onAudio(samples);
        }
        for (AudioDataListener listener : audioDataListeners) {
            listener.onAudio(samples);
        }
    }

    void dispatchBytes(byte[] bytes) {
        for (MicListener listener : byteListeners) {
            listener.onAudioData(bytes);
        }
    }
}
