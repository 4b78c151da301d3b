/*
 * Passes each microphone buffer to the recorder's encoder. Buffers that are null or empty are
 * dropped, and so are buffers that arrive while the recorder has no encoder.
 */
package com.evrirex.yummy.app.record.recorder;

import com.evrirex.yummy.app.common.mic.MicManager;

class RecorderMicListener implements MicManager.MicListener {

    final AudioRecorder recorder;

    RecorderMicListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onAudioData(byte[] data) {
        if (data != null && data.length > 0) {
            if (recorder.encoder != null) {
                // 编码
                recorder.encoder.encode(data);
            }
        }
    }

}
