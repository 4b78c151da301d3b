package com.evrirex.yummy.app.record.recorder;

import com.evrirex.yummy.app.record.callback.RecordCallback;
import com.evrirex.yummy.app.record.codec.video.FrameRenderer;
import com.evrirex.yummy.app.record.engine.FrameSize;

/**
 * Turns camera preview frames into encoded video. The renderer is created by start and dropped by
 * stop, both under lock, so a frame never reaches a released encoder.
 */
public class VideoRecorder {
    final Object lock = new Object();
    Object renderer;

    public boolean start(FrameSize size, int bitrate, int frameRate, int keyFrameInterval, RecordCallback callback) {
        synchronized (lock) {
            FrameRenderer frameRenderer = new FrameRenderer(size.getWidth(), size.getHeight(), callback);
            if (!frameRenderer.prepare(bitrate, frameRate, keyFrameInterval)) {
                return false;
            }
            renderer = frameRenderer;
            return true;
        }
    }

    /**
     * One NV21 preview frame of the prepared size.
     */
    public void onPreviewFrame(byte[] data) {
        synchronized (lock) {
            if (renderer != null) {
                ((FrameRenderer) renderer).setFrame(data);
                ((FrameRenderer) renderer).render();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (renderer != null) {
                ((FrameRenderer) renderer).release();
                renderer = null;
            }
        }
    }
}
