/*
 * Ties the camera preview to the TextureView surface: the preview starts when the surface becomes
 * available and stops when it is destroyed. Both steps take recordLock and check recorder for
 * null, because StopRecordRunnable releases and clears recorder under the same lock.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class RecordSurfaceListener implements TextureView.SurfaceTextureListener {

    final CreateRecordViewRunnable parent;

    RecordSurfaceListener(CreateRecordViewRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        synchronized (parent.parent.activity.recordLock) {
            if (parent.parent.activity.recorder != null) {
                parent.parent.activity.recorder.startPreview(surface, width, height);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        synchronized (parent.parent.activity.recordLock) {
            if (parent.parent.activity.recorder != null) {
                parent.parent.activity.recorder.stopPreview(true);
            }
        }

        // Returning false means the view does not release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
