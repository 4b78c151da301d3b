/*
 * On each new SurfaceTexture frame, renders one frame through the owning VideoRecorder's renderer.
 * It holds the recorder's lock so the renderer cannot change during a render, and it does nothing
 * while the renderer is null.
 */
package com.evrirex.yummy.app.record.recorder;

import android.graphics.SurfaceTexture;

import com.evrirex.yummy.app.record.codec.video.FrameRenderer;

class FrameListener implements SurfaceTexture.OnFrameAvailableListener {

    final VideoRecorder owner;

    FrameListener(VideoRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (owner.lock) {
            if (owner.renderer != null) {
                // 渲染一帧
                ((FrameRenderer) owner.renderer).render();
            }
        }
    }

}
