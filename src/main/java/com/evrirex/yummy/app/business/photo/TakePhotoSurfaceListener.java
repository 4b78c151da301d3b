/*
 * Connects the activity's preview TextureView to its recorder client. The surface is bound when it
 * becomes available, and the preview is resized when the size changes. Both steps are skipped
 * while recorderClient is null.
 */
package com.evrirex.yummy.app.business.photo;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class TakePhotoSurfaceListener implements TextureView.SurfaceTextureListener {
    final TakePhotoActivity activity;
    TakePhotoSurfaceListener(TakePhotoActivity photoActivity) {
        activity = photoActivity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height){
        if (null != activity.recorderClient) {
            activity.recorderClient.bindSurfaceTexture(surface, width, height);//绑定SurfaceTexture
            // The take-photo button becomes clickable here only if the background bitmap already
            // exists; if it does not, this listener leaves the button unclickable.
            if (null != activity.backgroundBitmap) {
                activity.takePhotoButton.setClickable(true);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (null != activity.recorderClient)
            activity.recorderClient.resizePreview(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
